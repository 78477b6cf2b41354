/*
 * Gives the widget host a new ClockViewsFactory per request, built from the application context
 * and the binding intent carrying the widget id.
 */
package teldaza.analogclock.digitalclock.List_ClockWidget;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.e("ysysysyy", "onGetViewFactory: ");
        return new ClockViewsFactory(this.getApplicationContext(),
                intent);
    }
}
