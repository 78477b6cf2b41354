/*
 * Drives periodic refreshes of the list clock widget through AlarmManager. startAlarm schedules a
 * repeating RTC broadcast of ACTION_APPWIDGET_UPDATE to ClockWidgetProvider. The first broadcast
 * fires INTERVAL_MILLIS from now and later ones every INTERVAL_MILLIS. stopAlarm rebuilds an equal
 * broadcast intent so AlarmManager can find and cancel that alarm.
 */
package teldaza.analogclock.digitalclock.List_ClockWidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AppWidgetAlarm {
    private final int ALARM_ID = 0;
    private final int INTERVAL_MILLIS = 200;
    String TAG = getClass().getSimpleName();

    Context mContext;


    public AppWidgetAlarm(Context context) {
        mContext = context;
    }

    public void startAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, INTERVAL_MILLIS); // first time
        Intent i = new Intent(mContext, ClockWidgetProvider.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // intent, so calling startAlarm twice leaves one alarm, not two.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                INTERVAL_MILLIS, pendingIntent);
    }

    public void stopAlarm() {
        // Must match the intent used in startAlarm so the same alarm is cancelled
        Intent i = new Intent(mContext, ClockWidgetProvider.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The cancel call matches alarms by intent equality (action and component), not by
        // PendingIntent instance.
        alarm.cancel(pendingIntent);
    }


}
