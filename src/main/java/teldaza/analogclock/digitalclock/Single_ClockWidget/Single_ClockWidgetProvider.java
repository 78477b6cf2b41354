/*
 * Renders each placed single-clock home screen widget from settings stored as JSON in shared
 * preferences, one entry per widget id. onUpdate parses that entry and picks a layout by font
 * style. It then shows either the digital text clock or a bitmap-drawn analog dial, applies
 * colours, sizes, time zone and city, and attaches a tap action that opens the edit screen for
 * that widget. onEnabled starts a one-second repeating broadcast alarm, and onDisabled cancels it
 * with an equal PendingIntent. onReceive logs that tick and hands every action except the refresh
 * action to the base class.
 */
package teldaza.analogclock.digitalclock.Single_ClockWidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.Gson;
import com.soundpass.bandmake.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import teldaza.analogclock.digitalclock.Activity.Edit_Single_WidgetActivity;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Models.Single_ClockModel;

public class Single_ClockWidgetProvider extends AppWidgetProvider {
    /**
     * Reassigned on every pass of the onUpdate loop to hold the parsed settings of the widget
     * being built; only onUpdate reads it.
     */
    Single_ClockModel obj;
    /**
     * Action of the repeating tick broadcast built by createClockTickIntent; the same string is
     * what lets onDisabled match and cancel the alarm.
     */
    public static final String ACTION_UPDATE = "actionUPDATE";
    public static final String ACTION_REFRESH = "actionRefresh";
    private static final DateFormat df = new SimpleDateFormat("hh:mm:ss");


    @Override
    public void onReceive(Context context, Intent intent) {

        // A tick is only logged here, and because the next check tests a different action, the
        // tick still falls through to super.onReceive.
        if (ACTION_UPDATE.equals(intent.getAction())) {
            Log.e("clockupdate", "onReceive: ");

        }
        // The refresh action reads the widget id, defaulting to 0, and stops there without calling
        // the base class.
        if (ACTION_REFRESH.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);


        } else

            super.onReceive(context, intent);


    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {

            Intent intent = new Intent(context, Edit_Single_WidgetActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // PendingIntent matching ignores extras, so encoding the whole intent into its data
            // makes each widget's intent distinct. Without it, every widget would share the
            // request-code-0 PendingIntent and open the editor with an earlier widget's id.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            RemoteViews views;
            SharedPreferences prefs = context.getSharedPreferences(
                    Edit_Single_WidgetActivity.SHARED_PREFS, Context.MODE_PRIVATE);
            // The key is the saved prefix followed by the widget id. A missing entry yields the
            // empty default, which Gson parses to null, so the default layout is used with no
            // customisation.
            obj = new Gson().fromJson(prefs.getString(Edit_Single_WidgetActivity.KEY_BUTTON_TEXT + appWidgetId, ""), Single_ClockModel.class);
            if (obj != null) {
                Log.e("hjhjh", "in provider: " + obj.getFontstyle());
                views = new RemoteViews(context.getPackageName(), UtilClass.getLayoutResource(obj.getFontstyle()));
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.single_widget_row_default);
            }


            if (obj != null) {


                // Exactly one of the two clock views is visible: the text clock in digital mode,
                // the dial image otherwise.
                if (obj.isIsdigital()) {
                    views.setViewVisibility(R.id.analogclock, View.GONE);
                    views.setViewVisibility(R.id.clock, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.clock, View.GONE);
                    views.setViewVisibility(R.id.analogclock, View.VISIBLE);
                }


                // Both patterns are set to the same value so the system 12/24-hour setting is
                // ignored. At 14:05, true shows "14:05" and false shows "02:05 PM".
                if (obj.isHrformat()) {
                    views.setCharSequence(R.id.clock, "setFormat12Hour", "HH:mm");
                    views.setCharSequence(R.id.clock, "setFormat24Hour", "HH:mm");
                } else {
                    views.setCharSequence(R.id.clock, "setFormat12Hour", "hh:mm a");
                    views.setCharSequence(R.id.clock, "setFormat24Hour", "hh:mm a");
                }


                if (obj.isIsdate()) {
                    views.setViewVisibility(R.id.date, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.date, View.GONE);
                }


                views.setCharSequence(R.id.single_widget_cust_city, "setText", obj.getCountryName());
                // Both text clocks take the saved zone id, so time and date follow that zone
                // rather than the device zone.
                views.setString(R.id.clock, "setTimeZone", obj.getTimezoneId());//time zone id
                views.setString(R.id.date, "setTimeZone", obj.getTimezoneId());//time zone id
                views.setTextColor(R.id.clock, obj.getTextcolor());
                views.setTextColor(R.id.date, obj.getTextcolor());
                views.setTextColor(R.id.single_widget_cust_city, obj.getTextcolor());
                // The clock text is 7 sp larger than the date and city; a saved size of 12 gives
                // 19 sp for the clock and 12 sp for the labels.
                views.setTextViewTextSize(R.id.clock, TypedValue.COMPLEX_UNIT_SP, obj.getFontsize() + 7);
                views.setTextViewTextSize(R.id.date, TypedValue.COMPLEX_UNIT_SP, obj.getFontsize());
                views.setTextViewTextSize(R.id.single_widget_cust_city, TypedValue.COMPLEX_UNIT_SP, obj.getFontsize());






                // The analog dial is a bitmap drawn now for the saved zone and colours, so its
                // hands only change when onUpdate runs again.
                views.setImageViewBitmap(R.id.analogclock, UtilClass.buildUpdate(context, obj.getTimezoneId(),
                        obj.getDialcolor(), obj.getDialNumbercolor(), obj.getHourhandcolor(), obj.getMinhandcolor(), obj.getSechandcolor()));
                UtilClass.createRoundedRectBitmap(context, obj.getBgcolor(), R.drawable.bg_solid_blue_png, obj.isIsdigital());

                makeOvalButtonBackground_Border(obj.getBgcolor(), context);


                // Digital mode uses bg_singleclock_a and analog mode uses bg_singleclock_b; either
                // is turned into a bitmap and recoloured to the saved background colour.
                if (obj.isIsdigital()) {
                    views.setImageViewBitmap(R.id.card_bg, UtilClass.changeBitmapColor(UtilClass.drawableToBitmap(context.getResources().getDrawable(R.drawable.bg_singleclock_a)), obj.getBgcolor()));

                } else {
                    views.setImageViewBitmap(R.id.card_bg, UtilClass.changeBitmapColor(UtilClass.drawableToBitmap(context.getResources().getDrawable(R.drawable.bg_singleclock_b)), obj.getBgcolor()));

                }


            }







            // Set for every widget, including ones with no saved settings, so an unconfigured
            // widget still opens the editor when tapped.
            views.setOnClickPendingIntent(R.id.clock_single_frame, pendingIntent);


            // Tell the AppWidgetManager to perform an update on the current widget
            Bundle opts = appWidgetManager.getAppWidgetOptions(appWidgetId);
            // resizeWidget only reads and logs the size bounds; the views are not changed by size.
            resizeWidget(context, opts, views, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            Log.e("fgfgdfgdgd", "updateAppWidgetEverySecond: ");


        }


    }

    /**
     * Left empty, so a size change triggers no re-render from this provider.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {

    }

    private void resizeWidget(Context context, Bundle opts, RemoteViews views,
                              int appWidgetId) {

        int minWidth = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxWidth = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        Log.e("WidgetChange", "resizeWidget: min width: " + minWidth + "--min height--" + minHeight
                + "--max wid--" + maxWidth + "--max height--" + maxHeight);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.e("SingleClockdata", "onReceive:---- ");
        // Runs when the first instance of this provider is placed.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 1);

        // Tick every second, starting one second from now
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                1000, createClockTickIntent(context));


    }

    private PendingIntent createClockTickIntent(Context context) {

        // Carries only the action; request code 0 with FLAG_UPDATE_CURRENT makes every call
        // produce a PendingIntent equal to the scheduled one.
        Intent intent = new Intent(ACTION_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last instance is removed; cancel matches on the rebuilt, equal
        // PendingIntent.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createClockTickIntent(context));
    }


    /**
     * Tints a wrapped bg_singleclock_a drawable with the given colour, then returns that
     * drawable's resource id looked up by name rather than the tinted drawable.
     */
    int makeOvalButtonBackground_Border(int controlFore, Context context) {
        Drawable shape = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.bg_singleclock_a));
        DrawableCompat.setTint(shape, controlFore);
        return context.getResources().getIdentifier("bg_singleclock_a", "drawable", context.getPackageName());

    }

}
