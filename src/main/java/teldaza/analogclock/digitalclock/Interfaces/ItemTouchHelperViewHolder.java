/*
 * View holder callbacks marking when an item becomes selected and when that ends.
 */
package teldaza.analogclock.digitalclock.Interfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
