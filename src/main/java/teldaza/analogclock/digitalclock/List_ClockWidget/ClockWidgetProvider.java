package teldaza.analogclock.digitalclock.List_ClockWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Activity.Edit_List_WidgetActivity;

/**
 * Implementation of App Widget functionality.
 */
public class ClockWidgetProvider extends AppWidgetProvider {
    /**
     * Key for the row position that the fill-in intents from ClockViewsFactory carry.
     */
    public static final String EXTRA_ITEM_POSITION = "extraItemPosition";
    public static final String ACTION_REFRESH = "actionRefresh";
    Bitmap srcbmp;

    /**
     * For each widget, binds rv_clocks to WidgetService and sets a click template that opens
     * Edit_List_WidgetActivity for that widget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.e("rfgdgd", "onUpdate: ");

        for (int appWidgetId : appWidgetIds) {

            Intent intent = new Intent(context, Edit_List_WidgetActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Embedding the intent's URI in its data makes each widget's intent distinct. With
            // request code 0 and flags 0, equal intents would share one PendingIntent that keeps
            // the first widget's extras.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // Set up the intent that starts the WidgetService, which will
            // provide the views for this collection.
            Intent updateintent = new Intent(context, WidgetService.class);
            updateintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // When intents are compared, the extras are ignored, so we need to embed the extras
            // into the data so that the extras will not be ignored.
            updateintent.setData(Uri.parse(updateintent.toUri(Intent.URI_INTENT_SCHEME)));
// Instantiate the RemoteViews object for the app widget layout.
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout_default);

            rv.setRemoteAdapter(R.id.rv_clocks, updateintent);

            rv.setEmptyView(R.id.rv_clocks, R.id.example_widget_empty_view);

            rv.setPendingIntentTemplate(R.id.rv_clocks, pendingIntent);


            appWidgetManager.updateAppWidget(appWidgetId, rv);
            // Makes the factory run onDataSetChanged so the rows are reloaded right after binding.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.rv_clocks);


        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void resizeWidget(Bundle options, RemoteViews remoteViews) {
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts to onUpdate and the other
        // callbacks. The checks below add extra handling on top of that.
        super.onReceive(context, intent);
        String action = intent.getAction();

        Log.e("ghfhydfryh", "onReceive: " + action + "---" + AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The broadcast from AppWidgetAlarm sets only the action, so with no EXTRA_APPWIDGET_ID
        // every placed list widget's rows are refreshed.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE) ||
                action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
                    ? new int[]{intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)}
                    : appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockWidgetProvider.class));
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.rv_clocks);


        }
        // "update_widget" rebinds the list adapter and the tap template for every instance of this
        // provider and refreshes each one's data.
        if (intent.getAction().equals("update_widget")) {
            Log.e("rdfgdfg", "onChanged: inRefresh");

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ClockWidgetProvider.class));

            for (int appWidgetId : appWidgetIds) {

                // Set up the intent that starts the WidgetService, which will
                // provide the views for this collection.
                Intent updateintent = new Intent(context, WidgetService.class);
                updateintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // When intents are compared, the extras are ignored, so we need to embed the extras
                // into the data so that the extras will not be ignored.
                updateintent.setData(Uri.parse(updateintent.toUri(Intent.URI_INTENT_SCHEME)));
                // Instantiate the RemoteViews object for the app widget layout.
                RemoteViews rv = new RemoteViews(context.getPackageName(),
                        R.layout.widget_layout_default);

                // Set up the RemoteViews object to use a RemoteViews adapter.
                // This adapter connects
                // to a RemoteViewsService  through the specified intent.
                // This is how you populate the data.
                rv.setRemoteAdapter(R.id.rv_clocks, updateintent);

                // The empty view is displayed when the collection has no items.
                // It should be in the same layout used to instantiate the RemoteViews
                // object above.
                rv.setEmptyView(R.id.rv_clocks, R.id.example_widget_empty_view);

                Intent clickIntent = new Intent(context, Edit_List_WidgetActivity.class);
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
                rv.setPendingIntentTemplate(R.id.rv_clocks, PendingIntent.getActivity(context, 0, clickIntent, 0));

                appWidgetManager.updateAppWidget(appWidgetId, rv);
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.rv_clocks);

            }
        }
        // Refreshes one widget's rows and shows the clicked position taken from the fill-in
        // extras.
        if (ACTION_REFRESH.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.rv_clocks);

            Toast.makeText(context, "Clicked position: " + intent.getIntExtra(EXTRA_ITEM_POSITION, 0), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onEnabled(Context context) {
        Log.e("yuyuy", "onEnabled");
        new AppWidgetAlarm(context.getApplicationContext()).startAlarm();
    }

    @Override
    public void onDisabled(Context context) {
        new AppWidgetAlarm(context.getApplicationContext()).stopAlarm();
    }


}
