// Stand-in for the colour picker library (package com.flask.colorpicker.builder), written for
// this app. It holds only what the app calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The picker's positive button: the selected colour and every colour the picker offered. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
