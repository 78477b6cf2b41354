/*
 * Exercises the list clock widget under Robolectric: its configure screen, the rows
 * WidgetService's factory builds, the refresh broadcast sent when the app adds a clock, and the
 * periodic update alarm. A test seeds clocks into the Room database with seed and opens
 * Edit_List_WidgetActivity for a widget id with open. It then reads back what the save wrote to
 * the "prefsList" preferences: Gson JSON of a List_ClockModel stored under "keyList" plus the
 * widget id. Rows are rebuilt the way a home screen host does, through rowsOf, changed and row.
 * Each controller a test builds goes into screens, so tearDown can destroy it before
 * TestSupport.resetAppState runs.
 */
package teldaza.analogclock.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.appwidget.IAppWidgetService;
import com.google.gson.Gson;
import com.soundpass.bandmake.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import teldaza.analogclock.digitalclock.Activity.Edit_List_WidgetActivity;
import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;
import teldaza.analogclock.digitalclock.Adapter.EditClockListAdapter;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.List_ClockWidget.ClockWidgetProvider;
import teldaza.analogclock.digitalclock.List_ClockWidget.WidgetService;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.Models.List_ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockDao;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockDatabase;
import teldaza.analogclock.digitalclock.ViewModels.AddClockViewModel;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real AppWidgetManager; it creates ClockWidgetProvider widgets and returns the
     * view each widget currently shows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Every activity controller a test builds, kept so tearDown can destroy the ones still alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // MainActivityDrawer.fa is static and outlives each test, so it is set back to null
        // together with the shared app state.
        TestSupport.resetAppState();
        MainActivityDrawer.fa = null;
    }

    /** AppCompat recreates every live activity when the app sets its night mode. */
    @After
    public void tearDown() throws Exception {
        // Activities are closed before the reset, so no live activity is left when the shared
        // state changes.
        for (ActivityController<?> screen : screens) {
            close(screen);
        }
        TestSupport.resetAppState();
    }

    private static void close(ActivityController<?> screen) {
        // Skips a controller already destroyed, so close can run twice on the same screen, as in
        // aClockAddedInTheAppRefreshesEveryListWidget and then again in tearDown.
        if (!screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    /** London is never shown as widget; Kolkata and Tokyo are when asked for. */
    private void seed(boolean widgetClocks) throws Exception {
        ClockDao dao = ClockDatabase.getInstance(app).clockDao();
        // Room rejects queries on the main thread by default, so the inserts run on their own
        // thread. join makes the rows visible before the test goes on.
        Thread t = new Thread(() -> {
            if (widgetClocks) {
                dao.insertClockData(new ClockModel("Asia/Kolkata", "India", "Kolkata", 0, "GMT+05:30", true, true));
                dao.insertClockData(new ClockModel("Asia/Tokyo", "Japan", "Tokyo", 0, "GMT+09:00", true, true));
            }
            dao.insertClockData(new ClockModel("Europe/London", "United Kingdom", "London", 0, "GMT+00:00", false, true));
        });
        t.start();
        t.join();
    }

    /**
     * Starts the configure screen for one widget id, registers it for tearDown and waits until its
     * clock list has rows.
     */
    private ActivityController<Edit_List_WidgetActivity> open(int widgetId) {
        Intent intent = new Intent(app, Edit_List_WidgetActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<Edit_List_WidgetActivity> screen =
                Robolectric.buildActivity(Edit_List_WidgetActivity.class, intent).setup();
        screens.add(screen);
        RecyclerView rv = screen.get().findViewById(R.id.rv_clock);
        // With no widget clocks the screen finishes instead of filling the list, so isFinishing
        // also ends the wait; withNoWidgetClockTheScreenCancels relies on this.
        TestSupport.await(() -> screen.get().isFinishing() || rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return screen;
    }



    /** Analog, red text, Iceland (from the dialog of eight fonts), the largest size, a blue dial, GMT text. */
    private void style(Activity a) {
        TestSupport.tap(a.findViewById(R.id.rd_analog));
        // Red text, read back later as the saved textcolor and as the preview row's text colour.
        TestSupport.pickColour(a, R.id.dclock_fontcolorpickll, "#FFFF0000");
        TestSupport.tap(a.findViewById(R.id.fontselect_ll));
        // The font picker is a dialog that reuses the time zone picker's RecyclerView id. Laying
        // it out creates one row per font, and eight are expected.
        RecyclerView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_timezonepicker);
        assertEquals(8, layOut(fonts).size());
        ArrayList<View> iceland = new ArrayList<>();
        // Font rows are found by their label text, and the first match is clicked.
        fonts.findViewsWithText(iceland, "Iceland", View.FIND_VIEWS_WITH_TEXT);
        iceland.get(0).performClick();
        Bundle args = new Bundle();
        // Progress 15 goes in through the accessibility set-progress action, which reaches the
        // bar's listener. The test expects it to read back as 100% and as 15 sp text, so 15 is the
        // top of the range.
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 15);
        a.findViewById(R.id.dclock_fontsizepick)
                .performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args); // a user's move
        TestSupport.pickColour(a, R.id.dclock_dialcolorpickll, "#FF0000FF");
        // The date switch; after it, the saved isGMT is true and widget rows show their GMT label.
        TestSupport.tap(a.findViewById(R.id.switch_dispdate));
    }

    private static List<View> layOut(RecyclerView rv) {
        // A RecyclerView has no child views until it is measured and laid out. A fixed 1080 by
        // 2400 pixel size is used, and only rows that fit in that height come back.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2400);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static String text(View view, int id) {
        // Reads the visible text of the TextView with the given id under view; it throws if the id
        // resolves to another view type.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private float sp(float value) {
        // Converts sp to pixels with the app's display metrics. getTextSize reports pixels, so
        // sp(15) is what a 15 sp font size must measure.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, app.getResources().getDisplayMetrics());
    }

    /** Reaches the rows the way the host does: WidgetService's factory for the widget's intent. */
    private RemoteViewsFactory rowsOf(int widgetId, int count) throws Exception {
        Intent intent = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The service is built and created before it is asked for a factory, as a host binds it.
        // onCreate then runs before the first onDataSetChanged.
        RemoteViewsFactory factory = Robolectric.buildService(WidgetService.class).create().get().onGetViewFactory(intent);
        factory.onCreate();
        // Loads the rows and asserts how many there are before the factory is handed back.
        changed(factory, count);
        return factory;
    }

    /**
     * The host calls onDataSetChanged on its binder thread, then reads the count at once, while
     * the app's shared background executor may still be busy with other work.
     */
    private static void changed(RemoteViewsFactory factory, int count) throws Exception {
        // AsyncTask.execute queues on the shared serial executor, so this task, blocked on the
        // latch, holds back anything queued after it until countDown. The factory must therefore
        // have its rows ready when onDataSetChanged returns, without help from that executor.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            // onDataSetChanged runs on a plain thread rather than the main looper, as it would on
            // the host's binder thread. getCount is read only after join.
            Thread binder = new Thread(factory::onDataSetChanged);
            binder.start();
            binder.join();
            assertEquals(count, factory.getCount());
        } finally {
            // The latch is released in finally, so a failing assertion cannot leave the executor
            // blocked for the tests that follow.
            busy.countDown();
        }
    }

    private View row(RemoteViewsFactory factory, int position) {
        // Turns a RemoteViews into a real view under a throwaway parent, so its ids, texts and
        // tags can be read like any view.
        RemoteViews views = factory.getViewAt(position);
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD); // as the host marks list rows
        return views.apply(app, new FrameLayout(app));
    }

    @Test
    public void configureScreenPreviewsTheStyleSavesItAndRestoresIt() throws Exception {
        seed(true);
        // createWidget runs the provider's first update. widgetBefore is the view shown before any
        // save.
        int id = widgets.createWidget(ClockWidgetProvider.class, R.layout.widget_layout_default);
        View widgetBefore = widgets.getViewFor(id);
        // With recreation on, each update yields a new view object, so assertNotSame below proves
        // the save pushed an update.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24"); // the device's mode
        Edit_List_WidgetActivity a = open(id).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The screen asks for a permission as it starts. Answering with a denial must not lead to
        // a second request, so the same request object must still be the last one.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame("a denial is not asked again", asked, shadowOf(a).getLastRequestedPermission());
        View screen = a.findViewById(android.R.id.content);
        RecyclerView rv = a.findViewById(R.id.rv_clock);
        List<View> rows = layOut(rv);
        // Only the two widget clocks are listed; London is left out.
        assertEquals(2, rows.size());
        String time = text(rows.get(0), R.id.textview_timestamp);
        assertTrue(time, time.matches("\\d\\d:\\d\\d [AP]M")); // the screen's 12-hour default
        assertEquals("Kolkata", text(rows.get(0), R.id.textview_city));
        assertEquals("Tokyo", text(rows.get(1), R.id.textview_city));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timeformatlayout).getVisibility());
        // The dial colour section stays hidden until style picks analog, and is shown after that.
        assertEquals(View.GONE, screen.findViewById(R.id.analogclock_colors_ll).getVisibility());

        style(a);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.analogclock_colors_ll).getVisibility());
        assertEquals("Iceland", text(screen, R.id.dclock_fontstylepick));
        // 100% is the label for the top font size picked in style.
        assertEquals("100%", text(screen, R.id.progresstext));
        // The first list row is a live preview of the style: red, 15 sp, Iceland, with imgtemp
        // shown.
        View preview = layOut(rv).get(0);
        TextView city = preview.findViewById(R.id.textview_city);
        assertEquals(Color.RED, city.getCurrentTextColor());
        assertEquals(sp(15), city.getTextSize(), 0.01f);
        assertSame(ResourcesCompat.getFont(a, R.font.iceland), city.getTypeface());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.imgtemp).getVisibility());
        // The dial colour is not drawn in a text view, so it is read from the model list the
        // adapter holds.
        assertEquals(Color.BLUE, ((EditClockListAdapter) rv.getAdapter()).listdata.get(0).getDialcolor());

        // Saving sets RESULT_OK, pushes a widget update and writes the style JSON under keyList
        // plus the id.
        TestSupport.tap(a.findViewById(R.id.savebtn));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNotSame(widgetBefore, widgets.getViewFor(id));
        String json = app.getSharedPreferences("prefsList", Context.MODE_PRIVATE).getString("keyList" + id, "");
        List<ClockModel> saved = new Gson().fromJson(json, List_ClockModel.class).getAdapter_TimezoneList();
        assertEquals(2, saved.size());
        // The style is read from the first saved clock. isdigital is false because analog was
        // picked, and isGMT is true from the date switch.
        ClockModel style = saved.get(0);
        assertFalse(style.isIsdigital());
        assertTrue(style.isGMT());
        assertEquals(Color.RED, style.getTextcolor());
        assertEquals("Iceland", style.getFontstyle());
        assertEquals(15, style.getFontsize());
        assertEquals(Color.BLUE, style.getDialcolor());

        // Reopening the same widget must restore each control and the preview from the saved JSON.
        Edit_List_WidgetActivity again = open(id).get();
        screen = again.findViewById(android.R.id.content);
        assertTrue(((CompoundButton) screen.findViewById(R.id.rd_analog)).isChecked());
        assertTrue(((CompoundButton) screen.findViewById(R.id.switch_dispdate)).isChecked());
        assertEquals("Iceland", text(screen, R.id.dclock_fontstylepick));
        assertEquals("100%", text(screen, R.id.progresstext));
        rv = again.findViewById(R.id.rv_clock);
        assertEquals(Color.RED, ((TextView) layOut(rv).get(0).findViewById(R.id.textview_city)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((EditClockListAdapter) rv.getAdapter()).listdata.get(0).getDialcolor());

        // A second widget with nothing saved shows the default font, Ubuntu. Saving it untouched
        // must store exactly the font that was shown.
        int next = widgets.createWidget(ClockWidgetProvider.class, R.layout.widget_layout_default);
        Edit_List_WidgetActivity fresh = open(next).get();
        String shown = text(fresh.findViewById(android.R.id.content), R.id.dclock_fontstylepick);
        assertEquals("Ubuntu", shown);
        TestSupport.tap(fresh.findViewById(R.id.savebtn)); // untouched
        json = app.getSharedPreferences("prefsList", Context.MODE_PRIVATE).getString("keyList" + next, "");
        assertEquals(shown, new Gson().fromJson(json, List_ClockModel.class).getAdapter_TimezoneList().get(0).getFontstyle());
    }

    @Test
    public void withNoWidgetClockTheScreenCancels() throws Exception {
        // Only London exists, and it is not a widget clock, so the screen shows a toast, finishes
        // itself and reports RESULT_CANCELED.
        seed(false);
        Edit_List_WidgetActivity a =
                open(widgets.createWidget(ClockWidgetProvider.class, R.layout.widget_layout_default)).get();
        assertEquals("There is no clocks to display, Please add clock first and try again!",
                ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void widgetRowsShowTheClocksInTheSavedStyleAndATapOpensTheScreen() throws Exception {
        seed(true);
        int id = widgets.createWidget(ClockWidgetProvider.class, R.layout.widget_layout_default);
        // Before any style is saved, the factory still builds rows from the database's widget
        // clocks.
        assertEquals("Kolkata", text(row(rowsOf(id, 2), 0), R.id.single_widget_cust_city)); // no style saved yet
        Activity a = open(id).get();
        style(a);
        TestSupport.tap(a.findViewById(R.id.savebtn));

        // A new factory is built after the save, so it reads the saved style.
        RemoteViewsFactory factory = rowsOf(id, 2);
        assertEquals(R.layout.widdget_row4, factory.getViewAt(0).getLayoutId());
        View row = row(factory, 1);
        assertEquals("Tokyo", text(row, R.id.single_widget_cust_city));
        assertEquals("Japan", text(row, R.id.txt_widget_country));
        assertEquals("GMT+09:00", text(row, R.id.textview_timezone));
        assertEquals(View.VISIBLE, row.findViewById(R.id.textview_timezone).getVisibility());
        assertEquals("Asia/Tokyo", ((TextClock) row.findViewById(R.id.clock)).getTimeZone());
        assertEquals("hh:mm a", ((TextClock) row.findViewById(R.id.clock)).getFormat24Hour().toString()); // on a 24-hour device too
        // The analog style hides the TextClock and shows the analogclock image with a drawn face.
        assertEquals(View.GONE, row.findViewById(R.id.clock).getVisibility());
        ImageView face = row.findViewById(R.id.analogclock);
        assertEquals(View.VISIBLE, face.getVisibility());
        assertTrue(face.getDrawable() != null);
        TextView city = row.findViewById(R.id.single_widget_cust_city);
        assertEquals(Color.RED, city.getCurrentTextColor());
        // The saved colour and 15 sp size also reach the widget row, not only the preview.
        assertEquals(sp(15), city.getTextSize(), 0.01f);

        // The list's click template is a tag on rv_clocks in the host view. Each row's fill-in
        // response is a tag set when the row is applied as a collection child. Sending the
        // template with that fill-in's options is what a tap does.
        PendingIntent template = (PendingIntent) widgets.getViewFor(id).findViewById(R.id.rv_clocks).getTag();
        RemoteViews.RemoteResponse fillIn = (RemoteViews.RemoteResponse) row.getTag(com.android.internal.R.id.fillInIntent);
        template.send(app, 0, fillIn.getLaunchOptions(row).first);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Edit_List_WidgetActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries this widget's id, so the configure screen opens for the
        // widget that was tapped.
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void aClockAddedInTheAppRefreshesEveryListWidget() throws Exception {
        seed(true);
        int[] ids = widgets.createWidgets(ClockWidgetProvider.class, R.layout.widget_layout_default, 2);
        ActivityController<Edit_List_WidgetActivity> screen = open(ids[0]);
        // This save makes ids[0] a configured widget with a stored style.
        TestSupport.tap(screen.get().findViewById(R.id.savebtn));
        close(screen); // finished, so gone before the app starts
        // This factory is made while there are two widget clocks and is refreshed after the
        // insert.
        RemoteViewsFactory rows = rowsOf(ids[0], 2);
        app.getSharedPreferences("SHARED_FIRST", 0).edit().putBoolean("FIRSTKEY", false).commit(); // no default clock
        ActivityController<MainActivityDrawer> main = Robolectric.buildActivity(MainActivityDrawer.class).setup();
        screens.add(main);
        // Starting the main screen sends at least one broadcast. Waiting for it and then clearing
        // the list means the next broadcast can only come from the insert.
        TestSupport.await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        shadowOf(app).clearBroadcastIntents();
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View[] before = {widgets.getViewFor(ids[0]), widgets.getViewFor(ids[1])};

        // The clock is added through the app's own view model path; it must broadcast
        // update_widget to ClockWidgetProvider.
        new ViewModelProvider(main.get()).get(AddClockViewModel.class)
                .insert(new ClockModel("Europe/Paris", "France", "Paris", 0, "GMT+01:00", true, true));
        TestSupport.await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("update_widget", sent.getAction());
        assertEquals(ClockWidgetProvider.class.getName(), sent.getComponent().getClassName());
        // Idling the main looper delivers the broadcast, and the update it triggers replaces each
        // widget's view.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            View now = widgets.getViewFor(ids[i]);
            assertNotSame(before[i], now);
            // After the refresh each widget's list still carries a click template that names its
            // own id.
            PendingIntent tap = (PendingIntent) now.findViewById(R.id.rv_clocks).getTag();
            assertNotNull("a tap on a row must still open the screen", tap);
            assertEquals(ids[i], shadowOf(tap).getSavedIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
        // The earlier factory, refreshed again, now has three rows, with Paris last.
        changed(rows, 3);
        assertEquals("Paris", text(row(rows, 2), R.id.single_widget_cust_city));
    }

    @Test
    public void theRefreshAlarmRunsWhileListWidgetsArePlaced() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No alarm exists before a list widget is placed.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        int[] ids = widgets.createWidgets(ClockWidgetProvider.class, R.layout.widget_layout_default, 2);
        // Placing two widgets schedules a single alarm, not one per widget.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        PendingIntent alarm = shadowOf(alarms).peekNextScheduledAlarm().operation;
        Intent tick = shadowOf(alarm).getSavedIntent();
        assertEquals(ClockWidgetProvider.class.getName(), tick.getComponent().getClassName());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, tick.getAction());
        List<Integer> refreshed = new ArrayList<>(); // the rows the home screen is told to reload
        // The manager's service field is replaced by a proxy. The proxy records the ids passed to
        // notifyAppWidgetViewDataChanged for rv_clocks and returns null for every call. args[1]
        // holds the id array and args[2] the view id.
        ReflectionHelpers.setField(AppWidgetManager.getInstance(app), "mService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("notifyAppWidgetViewDataChanged") && (int) args[2] == R.id.rv_clocks) {
                        for (int id : (int[]) args[1]) {
                            refreshed.add(id);
                        }
                    }
                    return null;
                }));
        // Firing the alarm sends ACTION_APPWIDGET_UPDATE to the provider. Both widgets must then
        // be told to reload their rows, in id order.
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ids[0], ids[1]), refreshed);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED) // the last one removed
                .setComponent(new ComponentName(app, ClockWidgetProvider.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // The disabled broadcast must cancel the alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /** RemoteViews cannot set a typeface, so each picker font has a row layout in that font. */
    @Test
    public void digitalRowsInEachPickerFontShowTheFontAnd24HourTime() throws Exception {
        seed(true);
        for (String font : new String[]{"Ubuntu", "Prestige Elite", "Archivo Narrow", "Stardos Stencil",
                "Iceland", "Merienda Bold", "Roboto", "Nexa Rust"}) {
            // A style in one font at size 13 is written straight to the preferences for widget 7,
            // without going through the screen.
            ClockModel style = new ClockModel("Asia/Kolkata", "India", "Kolkata", 0, "GMT+05:30", true,
                    true, true, false, 0, 0, 0, 0, 0, 0, font, 13);
            app.getSharedPreferences("prefsList", Context.MODE_PRIVATE).edit().putString("keyList7",
                    new Gson().toJson(new List_ClockModel(7, Collections.singletonList(style)))).commit();
            // Widget 7 was never created, yet the factory still reads keyList7 and lists both
            // widget clocks.
            View row = row(rowsOf(7, 2), 0);
            // The preview's font resource name gives the file path that the row's font family must
            // report. Each picker font therefore needs a row layout backed by the same font file
            // as the preview.
            String previewFont = app.getResources().getResourceEntryName(UtilClass.getFontFromResources(font));
            TextView country = row.findViewById(R.id.txt_widget_country);
            assertEquals(font, "res/font/" + previewFont + ".ttf",
                    shadowOf(country.getTypeface()).getFontDescription().getFamilyName());
            // Digital rows use HH:mm even as their 12-hour format, so the time shows in 24-hour
            // form whatever the device's mode.
            assertEquals("HH:mm", ((TextClock) row.findViewById(R.id.clock)).getFormat12Hour().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.clock).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.analogclock).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.textview_timezone).getVisibility());
        }
    }
}
