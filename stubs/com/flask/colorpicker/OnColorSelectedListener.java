// Stand-in for the colour picker library (package com.flask.colorpicker), written for this app.
// It holds only what the app calls.
package com.flask.colorpicker;

/** Told each time a colour is tapped in the picker. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
