// Stand-in for the IndicatorSeekBar library (package com.warkiz.widget), written for this app.
// It holds only what the app calls.
package com.warkiz.widget;

/** Told about every progress change of an IndicatorSeekBar and about drags starting and ending. */
public interface OnSeekChangeListener {

    /** Called on each progress change; {@code seekParams.fromUser} is true for touches only. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
