/*
 * Callback reporting the chosen font style by its list position and data string.
 */
package teldaza.analogclock.digitalclock.Interfaces;

public interface FontStylePositionListener {

    void onFontStyleClick(int position, String data);
}
