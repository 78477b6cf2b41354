/*
 * Callback reporting the chosen timezone entry by list position and its data string.
 */
package teldaza.analogclock.digitalclock.Interfaces;

public interface TextTimezonePositionListener {

    void onTimezoneClick(int position, String data);
}
