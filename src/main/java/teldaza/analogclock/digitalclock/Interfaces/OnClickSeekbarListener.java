/*
 * Callbacks reporting a seekbar's new progress for the clock item at a position, and a view
 * becoming visible for the first time.
 */
package teldaza.analogclock.digitalclock.Interfaces;

import android.view.View;

import teldaza.analogclock.digitalclock.Models.ClockModel;

public interface OnClickSeekbarListener {

    void onSeekbarChangeClick(int position, int progress, ClockModel data);

    void onVisibleFirstTime(View v);
}
