/*
 * Callback that receives the full list of clock models after that list has changed.
 */
package teldaza.analogclock.digitalclock.Interfaces;

import java.util.List;

import teldaza.analogclock.digitalclock.Models.ClockModel;

public interface OnCustomerListChangedListener {
    void onClockListChanged(List<ClockModel> clockList);
}
