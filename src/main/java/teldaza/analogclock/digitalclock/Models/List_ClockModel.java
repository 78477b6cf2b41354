/*
 * Pairs an int appId with a list of ClockModel objects in one Serializable holder. The constructor
 * and setter store the given list reference, so changes made through the caller's list show here
 * too.
 */
package teldaza.analogclock.digitalclock.Models;

import java.io.Serializable;
import java.util.List;

public class List_ClockModel implements Serializable {
    private int appId;
    private List<ClockModel> adapter_TimezoneList;

    public List_ClockModel(int appId, List<ClockModel> adapter_TimezoneList) {
        this.appId = appId;
        this.adapter_TimezoneList = adapter_TimezoneList;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public  List<ClockModel> getAdapter_TimezoneList() {
        return adapter_TimezoneList;
    }

    public void setAdapter_TimezoneList( List<ClockModel> adapter_TimezoneList) {
        this.adapter_TimezoneList = adapter_TimezoneList;
    }
}
