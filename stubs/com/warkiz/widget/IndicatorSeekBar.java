// Stand-in for the IndicatorSeekBar library (package com.warkiz.widget), written for this app.
// It holds only what the app calls: a plain android.widget.SeekBar that reports to an
// OnSeekChangeListener. setMax(int), setProgress(int) and getMin() come from SeekBar.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    report(progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbDrawable(Drawable drawable) {
        setThumb(drawable);
    }

    /** Each call is reported (fromUser false), even when the value does not change. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        report(getProgress(), false);
    }

    private void report(int progress, boolean fromUser) {
        if (listener != null) {
            listener.onSeeking(new SeekParams(progress, fromUser));
        }
    }
}
