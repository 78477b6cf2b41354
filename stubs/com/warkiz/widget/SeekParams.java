// Stand-in for the IndicatorSeekBar library (package com.warkiz.widget), written for this app.
// It holds only what the app calls.
package com.warkiz.widget;

/** One progress report of an IndicatorSeekBar. */
public class SeekParams {

    /** True when a touch moved the thumb, false when code set the progress. */
    public final boolean fromUser;
    public final int progress;
    public final float progressFloat;
    /** This seek bar has no tick marks, so the thumb always sits in section 0. */
    public final int thumbPosition;
    /** With no tick labels, the text is the progress itself. */
    public final String tickText;

    SeekParams(int progress, boolean fromUser) {
        this.fromUser = fromUser;
        this.progress = progress;
        this.progressFloat = progress;
        this.thumbPosition = 0;
        this.tickText = String.valueOf(progress);
    }
}
