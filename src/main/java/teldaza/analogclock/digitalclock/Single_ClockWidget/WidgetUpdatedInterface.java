/*
 * Callback contract for being told that widget data has changed.
 */
package teldaza.analogclock.digitalclock.Single_ClockWidget;

public interface WidgetUpdatedInterface {

    public void widgetDataUpdated();
}
