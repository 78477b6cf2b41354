/*
 * Supplies the rows of one list clock widget to the widget host. Rows come from the Room query
 * getShowWidgetClockDataForWidget, loaded once in the background at construction and again
 * synchronously in onDataSetChanged. onDataSetChanged also reads this widget's saved style as JSON
 * from shared preferences. getViewAt combines each row's place and time zone with that style to
 * pick a row layout, text colours, sizes, clock type and background, and attaches a fill-in intent
 * carrying the position and widget id for taps.
 */
package teldaza.analogclock.digitalclock.List_ClockWidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;
import com.soundpass.bandmake.R;

import java.util.ArrayList;
import java.util.List;

import teldaza.analogclock.digitalclock.Activity.Edit_List_WidgetActivity;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.Models.List_ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockDatabase;

public class ClockViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Rows shown by the widget; getCount and getViewAt index into it, and getList,
     * onDataSetChanged or setAdapter_TimezoneList replace it wholesale.
     */
    private List<ClockModel> adapter_TimezoneList = new ArrayList<ClockModel>();

    private final Context context;
    private final int appWidgetId;
    SharedPreferences prefs;
    Gson gson;
    String json;
    /**
     * Saved style for this widget, or null when nothing is stored under its key; getViewAt
     * branches on it.
     */
    List_ClockModel obj;
    public static boolean isNotifiesOnce = false;

    SQLiteDatabase sqlDB;

    public ClockViewsFactory(Context applicationContext, Intent intent) {
        Log.e("tytytyt", "ClockViewsFactory:" + intent.getAction());
        this.context = applicationContext;
        // A missing extra yields INVALID_APPWIDGET_ID, which then forms part of the preference key
        // read in onDataSetChanged.
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // Starts the row load on a background thread; until it finishes the list is the empty
        // initial one, so getCount returns 0 if asked before then.
        getList();
    }

    @Override
    public void onCreate() {
        Log.e("tytytyt", "onCreate:");
    }

    public void setAdapter_TimezoneList(List<ClockModel> adapter_TimezoneList1) {
        this.adapter_TimezoneList = adapter_TimezoneList1;
    }

    @Override
    public void onDataSetChanged() {
        // The host reads getCount and getViewAt right after this returns, so the rows are loaded
        // here on the host's thread before it does.
        adapter_TimezoneList = ClockDatabase.getInstance(context).clockDao().getShowWidgetClockDataForWidget();
        prefs = context.getSharedPreferences(Edit_List_WidgetActivity.SHARED_PREFS_LIST,
                Context.MODE_PRIVATE);
        gson = new Gson();
        // The key is KEY_LIST followed by the widget id, so widget 42 reads KEY_LIST + "42"; an
        // absent key gives the empty string.
        json = prefs.getString(Edit_List_WidgetActivity.KEY_LIST + appWidgetId, "");
        // Gson returns null for an empty string, leaving obj null so getViewAt styles each row
        // from itself.
        obj = gson.fromJson(json, List_ClockModel.class);
    }

    @Override
    public void onDestroy() {
        Log.e("tytytyt", "onDestroy");
    }

    @Override
    public int getCount() {
        return adapter_TimezoneList.size();
    }

    /**
     * All styling comes from the first entry of the stored List_ClockModel (cm). Only the city,
     * country, GMT text and time zone come from the row at position. A widget with no stored style
     * yet is styled from its row's own values.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        // With a saved style, its list must hold at least one entry, since get(0) is read for
        // every row.
        ClockModel cm = obj != null ? obj.getAdapter_TimezoneList().get(0) : adapter_TimezoneList.get(position);
        ClockModel mWidgetItem;
        RemoteViews mView;

        if (obj != null) {
            mWidgetItem = adapter_TimezoneList.get(position);
            Log.e("clockd", "onDataSetChanged: " + mWidgetItem.getFontstyle());
            if (cm.getFontstyle() != null) {
                Log.e("clockd", "onDataSetChanged: if " + mWidgetItem.getFontstyle());
                int layout = R.layout.widdget_row;
                // Maps the saved font name to a row layout, for example "Iceland" to widdget_row4;
                // an unlisted name keeps the widdget_row default set above.
                switch (cm.getFontstyle()) {
                    case "Archivo Narrow":
                        layout = R.layout.widdget_row2;
                        break;
                    case "notosans":
                        layout = R.layout.widdget_row6;
                        break;
                    case "Iceland":
                        layout = R.layout.widdget_row4;
                        break;
                    case "Roboto":
                        layout = R.layout.widdget_row7;
                        break;
                    case "Merienda Bold":
                        layout = R.layout.widdget_row5;
                        break;
                    case "Nexa Rust":
                        layout = R.layout.widdget_row8;
                        break;
                    case "Stardos Stencil":
                        layout = R.layout.widdget_row3;
                        break;
                    case "Ubuntu":
                        layout = R.layout.widdget_row;
                        break;
                    case "Prestige Elite":
                        layout = R.layout.widdget_row1;
                        break;
                }
                mView = new RemoteViews(context.getPackageName(), layout);
            } else {
                Log.e("clockd", "onDataSetChanged: else ");
                mView = new RemoteViews(context.getPackageName(), R.layout.widdget_row);
            }


        } else {
            // Here cm and mWidgetItem are the same row, so its own flags and colours style it.
            mWidgetItem = adapter_TimezoneList.get(position);
            mView = new RemoteViews(context.getPackageName(), R.layout.widdget_row);
            Log.e("checkdata", "getViewAt: else");
        }

        setBackground(position, mView);

        mView.setTextViewText(R.id.single_widget_cust_city, mWidgetItem.getStateorCity());
        // Calls setTimeZone on the clock view with the row's zone id, so it shows that zone's
        // time.
        mView.setString(R.id.clock, "setTimeZone", mWidgetItem.getTimezoneid());
        mView.setTextViewText(R.id.txt_widget_country, mWidgetItem.getCountry());
        mView.setTextViewText(R.id.textview_timezone, mWidgetItem.getGmt());
        Log.e("checkdata", "cm.isIsdigital() " + mWidgetItem.isIsdigital());
        // Digital style shows the clock text and hides the analog image, and the other style does
        // the reverse, so exactly one of them is visible.
        if (cm.isIsdigital()) {
            mView.setViewVisibility(R.id.analogclock, View.GONE);
            mView.setViewVisibility(R.id.clock, View.VISIBLE);
        } else {
            mView.setViewVisibility(R.id.clock, View.GONE);
            mView.setViewVisibility(R.id.analogclock, View.VISIBLE);
        }
        if (cm.isHrformat()) {
            // Both patterns are set, since TextClock picks one by the system's 12/24-hour mode.
            mView.setCharSequence(R.id.clock, "setFormat12Hour", "HH:mm");// 24 hour format
            mView.setCharSequence(R.id.clock, "setFormat24Hour", "HH:mm");
        } else {
            mView.setCharSequence(R.id.clock, "setFormat12Hour", "hh:mm a");// 12 hour format
            mView.setCharSequence(R.id.clock, "setFormat24Hour", "hh:mm a");
        }
        Log.e("checkdata", "cm.isGMT() :" + mWidgetItem.isGMT());
        if (cm.isGMT()) {
            mView.setViewVisibility(R.id.textview_timezone, View.VISIBLE);
        } else {
            mView.setViewVisibility(R.id.textview_timezone, View.GONE);
        }

        // A colour of 0 counts as unset and keeps the layout's colours; otherwise all three
        // labels, the clock text and the recoloured dot image share it.
        if (cm.getTextcolor() != 0) {
            mView.setTextColor(R.id.single_widget_cust_city, cm.getTextcolor());
            mView.setTextColor(R.id.txt_widget_country, cm.getTextcolor());
            mView.setTextColor(R.id.textview_timezone, cm.getTextcolor());
            mView.setTextColor(R.id.clock, cm.getTextcolor());
            Bitmap Bmap = UtilClass.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_dot));
            Bmap = UtilClass.changeBitmapColor(Bmap, cm.getTextcolor());
            mView.setImageViewBitmap(R.id.dotimg, Bmap);
        }
        // The analog face is a bitmap built from the row's zone and the style's dial and hand
        // colours. It is rebuilt on every getViewAt call, so it changes only when the host asks
        // for the row again.
        Bitmap bmpclock = UtilClass.buildUpdate(context, mWidgetItem.getTimezoneid(), cm.getDialcolor(), cm.getDialNumbercolor(), cm.getHourhandcolor(), cm.getMinhandcolor(), cm.getSechandcolor());
        mView.setImageViewBitmap(R.id.analogclock, bmpclock);

        // Size 0 keeps the layout sizes; otherwise the labels use it in sp and the clock text is 7
        // sp larger, so 14 gives 21.
        if (cm.getFontsize() != 0) {
            mView.setTextViewTextSize(R.id.single_widget_cust_city, TypedValue.COMPLEX_UNIT_SP, cm.getFontsize());
            mView.setTextViewTextSize(R.id.txt_widget_country, TypedValue.COMPLEX_UNIT_SP, cm.getFontsize());
            mView.setTextViewTextSize(R.id.textview_timezone, TypedValue.COMPLEX_UNIT_SP, cm.getFontsize());
            mView.setTextViewTextSize(R.id.clock, TypedValue.COMPLEX_UNIT_SP, cm.getFontsize() + 7);
        }

        // Fill-in extras are merged into the PendingIntent template the provider sets on
        // rv_clocks, so a tap opens its activity with this row's position and widget id.
        final Intent triggerIntent = new Intent();
        triggerIntent.putExtra(ClockWidgetProvider.EXTRA_ITEM_POSITION, position);
        triggerIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        mView.setOnClickFillInIntent(R.id.clock_single_frame, triggerIntent);

        return mView;
    }

    public void getList() {
        // AsyncTask.execute runs the query off the calling thread; the result replaces the list
        // whenever it completes.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                adapter_TimezoneList = ClockDatabase.getInstance(context).clockDao().getShowWidgetClockDataForWidget();
                Log.e("rftgfrtg", "---------------------------------");
            }
        });
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Builds an array as long as gradient_bgs but fills only slots 0 to 3, and only those the row
     * count reaches. i % 4 sends i=1 to slot 0, i=2 to slot 1, i=3 to slot 2 and i=0 to slot 3.
     * With two rows only slots 3 and 0 get resources and the rest stay 0. gradient_bgs needs at
     * least four entries.
     */
    public int[] getBackgroundforList(Context context) {

        TypedArray resourceArray = context.getResources().obtainTypedArray(R.array.gradient_bgs);
        int size = resourceArray.length();
        int[] resourceArray1 = new int[size];

        for (int i = 0; i < adapter_TimezoneList.size(); i++) {
            switch (i % 4) {
                case 1:
                    resourceArray1[0] = resourceArray.getResourceId(0, 0);
                    break;
                case 2:
                    resourceArray1[1] = resourceArray.getResourceId(1, 0);
                    break;
                case 3:
                    resourceArray1[2] = resourceArray.getResourceId(2, 0);
                    break;
                case 0:
                    resourceArray1[3] = resourceArray.getResourceId(3, 0);
                    break;
                default:
                    resourceArray1[i] = resourceArray.getResourceId(i, 0);
                    break;
            }
        }
        // The TypedArray is recycled only after every id has been read from it.
        resourceArray.recycle();
        return resourceArray1;
    }

    /**
     * Sets the row frame's background by position % 4: 1, 2, 3 and 0 pick slots 0, 1, 2 and 3, so
     * position 5 uses slot 0 and position 4 uses slot 3. The slot array is rebuilt for each row.
     */
    public void setBackground(int position, RemoteViews
            views) {
        int[] background = getBackgroundforList(context);
        switch (position % 4) {
            case 1:
                views.setInt(R.id.clock_single_frame, "setBackgroundResource", background[0]);
                break;
            case 2:
                views.setInt(R.id.clock_single_frame, "setBackgroundResource", background[1]);
                break;
            case 3:
                views.setInt(R.id.clock_single_frame, "setBackgroundResource", background[2]);
                break;
            case 0:
                views.setInt(R.id.clock_single_frame, "setBackgroundResource", background[3]);
                break;
            default:
                views.setInt(R.id.clock_single_frame, "setBackgroundResource", background[position]);
                break;
        }
    }
}
