/*
 * Adapter callbacks for moving an item between two positions and dismissing one.
 */
package teldaza.analogclock.digitalclock.Interfaces;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
