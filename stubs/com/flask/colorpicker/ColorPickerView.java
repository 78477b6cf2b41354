// Stand-in for the colour picker library (package com.flask.colorpicker), written for this app.
// It holds only what the app calls: the wheel type it names. The stand-in dialog always shows
// a grid of swatches, whatever the wheel type.
package com.flask.colorpicker;

public final class ColorPickerView {

    public enum WHEEL_TYPE { FLOWER }

    private ColorPickerView() {
    }
}
