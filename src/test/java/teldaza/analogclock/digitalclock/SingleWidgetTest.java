/*
 * These Robolectric tests cover the single-clock home-screen widget: its editor activity, the
 * provider that draws widget views, the repeating tick alarm and the time zone picker dialog.
 * Widgets are created through the shadow AppWidgetManager, and the editor is opened with the
 * widget id as an extra. Saving writes a Single_ClockModel as Gson JSON to the "prefs" preferences
 * under "keyButtonText" plus the id. The provider reads that JSON back into the widget's views,
 * which the shadow manager renders so the tests can inspect them. Host broadcasts go straight to
 * the widget's provider, followed by an idle main looper.
 */
package teldaza.analogclock.digitalclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soundpass.bandmake.R;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import teldaza.analogclock.digitalclock.Activity.Edit_Single_WidgetActivity;
import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;
import teldaza.analogclock.digitalclock.Models.Single_ClockModel;
import teldaza.analogclock.digitalclock.Single_ClockWidget.Single_ClockWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class SingleWidgetTest {

    private Application app;
    private AppWidgetManager widgets;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A static field is cleared so a value left by an earlier test does not carry over.
        MainActivityDrawer.fa = null;
        app = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(app);
        // The same preferences file the editor saves to and the provider reads from.
        prefs = app.getSharedPreferences("prefs", 0);
    }

    @Test
    public void configureSavesWidgetAndReopensWithEveryChoice() {
        int id = placeWidget();
        Activity a = open(id);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Denying the request the editor made on start must not trigger a second request, so the
        // last request stays the same object.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame("a denial is not asked again", asked, shadowOf(a).getLastRequestedPermission());
        TextClock clock = a.findViewById(R.id.clock);

        TestSupport.tap(a.findViewById(R.id.timezoneselect_ll));
        Dialog zones = ShadowDialog.getLatestDialog();
        ((EditText) zones.findViewById(R.id.edit_search)).setText("paris");
        // Search narrows the zone list to the single id containing "paris".
        assertEquals(1, list(zones).getAdapter().getItemCount());
        TestSupport.tap(row(zones, "Europe/Paris"));
        // Picking a zone closes the dialog and sets the city label and both TextClocks to that
        // zone.
        assertFalse(zones.isShowing());
        assertEquals("Europe/Paris", text(a.findViewById(R.id.custom_cityname)));
        assertEquals("Europe/Paris", clock.getTimeZone());
        assertEquals("Europe/Paris", ((TextClock) a.findViewById(R.id.clock_date)).getTimeZone());

        TestSupport.tap(a.findViewById(R.id.customtimezoneselect_ll));
        Dialog name = ShadowDialog.getLatestDialog();
        EditText field = name.findViewById(R.id.edit_timezone_label);
        // An empty name is refused with a toast, and the dialog stays open for another try.
        field.setText("");
        TestSupport.tap(name.findViewById(R.id.dialog_ok));
        assertEquals("Timezone name should not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        field.setText("Office");
        TestSupport.tap(name.findViewById(R.id.dialog_ok));
        assertFalse(name.isShowing());
        assertEquals("Office", text(a.findViewById(R.id.custom_cityname)));

        TestSupport.tap(a.findViewById(R.id.switch_timeformat));
        // The time format switch moves the preview to a 24-hour pattern; the saved widget later
        // shows "HH:mm".
        assertEquals("kk:mm", clock.getFormat12Hour());
        TestSupport.tap(a.findViewById(R.id.switch_dispdate));
        assertEquals(GONE, a.findViewById(R.id.clock_date).getVisibility());
        TestSupport.pickColour(a, R.id.dclock_bgcolorpickll, "#FF0000FF");
        // Colours are given as ARGB hex, so "#FF0000FF" is opaque blue.
        assertEquals(Color.BLUE, ((CardView) a.findViewById(R.id.bg_card)).getCardBackgroundColor().getDefaultColor());
        TestSupport.pickColour(a, R.id.dclock_fontcolorpickll, "#FFFFFF00");
        assertEquals(Color.YELLOW, clock.getCurrentTextColor());
        TestSupport.tap(a.findViewById(R.id.fontselect_ll));
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The font dialog reuses the zone picker's list id and offers eight fonts.
        assertEquals(8, list(fonts).getAdapter().getItemCount());
        TestSupport.tap(row(fonts, "Iceland"));
        assertEquals("Iceland", text(a.findViewById(R.id.dclock_fontstylepick)));
        seek(a.findViewById(R.id.dclock_fontsizepick), 18);
        // The bar position 18 is shown as 80% and gives the preview clock a 25sp text size.
        assertEquals("80%", text(a.findViewById(R.id.progresstext)));
        assertEquals(sp(25), clock.getTextSize(), 0.01f);
        TestSupport.tap(a.findViewById(R.id.rd_analog));
        // Choosing analog hides the digital preview and shows a still image in its place.
        assertEquals(GONE, clock.getVisibility());
        assertEquals(VISIBLE, a.findViewById(R.id.imgtemp).getVisibility());
        // Each analog colour gets a different value, so a mix-up between fields fails the array
        // check below.
        TestSupport.pickColour(a, R.id.dclock_dialcolorpickll, "#FF00FF00");
        TestSupport.pickColour(a, R.id.dclock_dialnumbercolorpickll, "#FF0000FF");
        TestSupport.pickColour(a, R.id.dclock_hourcolorpickll, "#FFFF0000");
        TestSupport.pickColour(a, R.id.dclock_mincolorpickll, "#FF00FFFF");
        TestSupport.pickColour(a, R.id.dclock_secondcolorpickll, "#FFFF00FF");

        TestSupport.tap(a.findViewById(R.id.savebtn));
        // A widget configuration activity must return RESULT_OK with the widget id, or the host
        // drops the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        String json = prefs.getString("keyButtonText" + id, null);
        Single_ClockModel m = new Gson().fromJson(json, Single_ClockModel.class);
        // Colour order: dial, dial numbers, hour hand, minute hand, second hand.
        assertArrayEquals(new int[]{Color.GREEN, Color.BLUE, Color.RED, Color.CYAN, Color.MAGENTA},
                new int[]{m.getDialcolor(), m.getDialNumbercolor(), m.getHourhandcolor(), m.getMinhandcolor(), m.getSechandcolor()});
        View w = shadowOf(widgets).getViewFor(id);
        TextClock wClock = w.findViewById(R.id.clock);
        TextClock wDate = w.findViewById(R.id.date);
        assertEquals("Office", text(w.findViewById(R.id.single_widget_cust_city)));
        assertEquals("Europe/Paris", wClock.getTimeZone());
        assertEquals("Europe/Paris", wDate.getTimeZone());
        assertEquals("HH:mm", wClock.getFormat12Hour().toString());
        // With analog chosen, both the text clock and the date are hidden on the widget.
        assertEquals(GONE, wClock.getVisibility());
        assertEquals(GONE, wDate.getVisibility());
        assertEquals(VISIBLE, w.findViewById(R.id.analogclock).getVisibility());
        // The chosen font colour also reaches the city label.
        assertEquals(Color.YELLOW, ((TextView) w.findViewById(R.id.single_widget_cust_city)).getCurrentTextColor());
        assertEquals(sp(25), wClock.getTextSize(), 0.01f);
        assertEquals(sp(18), wDate.getTextSize(), 0.01f);
        // The chosen font reaches the widget's clock, which is compared with the app's own Iceland
        // font resource.
        assertEquals(app.getResources().getFont(R.font.iceland), wClock.getTypeface());

        // A second editor for the same id must load every saved choice.
        Activity b = open(id);
        assertTrue(((CompoundButton) b.findViewById(R.id.rd_analog)).isChecked());
        assertEquals("Office", text(b.findViewById(R.id.custom_cityname)));
        assertEquals("Iceland", text(b.findViewById(R.id.dclock_fontstylepick)));
        assertEquals("80%", text(b.findViewById(R.id.progresstext)));
        TestSupport.tap(b.findViewById(R.id.savebtn));
        // Saving again without changes writes exactly the same JSON.
        assertEquals(json, prefs.getString("keyButtonText" + id, null));
    }

    @Test
    public void updateDrawsSavedWidgetsAndTapOpensTheirEditor() {
        int saved = placeWidget();
        // The second widget has nothing saved, to show the provider's defaults.
        int plain = placeWidget();
        Single_ClockModel m = new Single_ClockModel(saved, true, false, true, "Asia/Tokyo", "Home", Color.BLUE, Color.RED,
                Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.RED, "Roboto", 12);
        prefs.edit().putString("keyButtonText" + saved, new Gson().toJson(m)).commit();
        hostSends(saved, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{saved, plain}));

        View w = shadowOf(widgets).getViewFor(saved);
        TextClock clock = w.findViewById(R.id.clock);
        assertEquals("Home", text(w.findViewById(R.id.single_widget_cust_city)));
        assertEquals("Asia/Tokyo", clock.getTimeZone());
        assertEquals("Asia/Tokyo", ((TextClock) w.findViewById(R.id.date)).getTimeZone());
        // Both patterns are set to 12-hour, so a device in 24-hour mode cannot switch the widget's
        // format.
        assertEquals("hh:mm a", clock.getFormat12Hour().toString());
        assertEquals("hh:mm a", clock.getFormat24Hour().toString()); // also on a device in 24-hour mode
        assertEquals(VISIBLE, clock.getVisibility());
        assertEquals(GONE, w.findViewById(R.id.analogclock).getVisibility());
        assertEquals(VISIBLE, w.findViewById(R.id.date).getVisibility());
        assertEquals(Color.RED, clock.getCurrentTextColor());
        // The saved size 12 is drawn as 19sp on the widget clock.
        assertEquals(sp(19), clock.getTextSize(), 0.01f);
        assertEquals(app.getResources().getFont(R.font.roboto), clock.getTypeface());
        // The anonymous provider counts onUpdate calls, so one update broadcast must call it
        // exactly once.
        int[] updates = {0}; // one update broadcast, one onUpdate
        new Single_ClockWidgetProvider() {
            @Override
            public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
                updates[0]++;
            }
        }.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{saved}));
        assertEquals(1, updates[0]);
        View p = shadowOf(widgets).getViewFor(plain);
        // With no JSON saved, the widget shows "Local time" and a null zone, so its TextClock
        // follows the device's default zone.
        assertEquals("Local time", text(p.findViewById(R.id.single_widget_cust_city)));
        assertNull(((TextClock) p.findViewById(R.id.clock)).getTimeZone());

        for (int id : new int[]{saved, plain}) {
            // Tapping a widget must open the editor for that same widget id; the launch is
            // recorded on the application, not on an activity.
            shadowOf(widgets).getViewFor(id).findViewById(R.id.clock_single_frame).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(Edit_Single_WidgetActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Test
    public void tickAlarmRunsFromFirstWidgetToLast() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        int id = placeWidget();
        placeWidget();
        // Two widgets still share a single repeating alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm tick = alarms.getScheduledAlarms().get(0);
        // The alarm repeats every 1000 ms, once per second.
        assertEquals(1000, tick.interval);
        assertEquals(Single_ClockWidgetProvider.ACTION_UPDATE, shadowOf(tick.operation).getSavedIntent().getAction());
        // The disabled broadcast, sent when the last widget goes, must cancel the alarm.
        hostSends(id, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void zonePickerFiltersInAnyCaseAndMarksTheChosenZone() {
        Activity a = open(placeWidget());
        TestSupport.tap(a.findViewById(R.id.timezoneselect_ll));
        Dialog zones = ShadowDialog.getLatestDialog();
        EditText search = zones.findViewById(R.id.edit_search);
        search.setText("PARIS");
        // Filtering ignores case: "PARIS" finds the same single zone as "paris".
        assertEquals(1, list(zones).getAdapter().getItemCount());
        search.setText("");
        // An empty search shows every id that TimeZone knows.
        assertEquals(TimeZone.getAvailableIDs().length, list(zones).getAdapter().getItemCount());
        search.setText("paris");
        TestSupport.tap(row(zones, "Europe/Paris"));

        TestSupport.tap(a.findViewById(R.id.timezoneselect_ll));
        // Reopening the picker must mark the zone picked before.
        assertEquals("Europe/Paris", checked(list(ShadowDialog.getLatestDialog())));
        EditText again = ShadowDialog.getLatestDialog().findViewById(R.id.edit_search);
        again.setText("europe/pa");
        // The mark is still there after filtering narrows the list.
        assertEquals("Europe/Paris", checked(list(ShadowDialog.getLatestDialog())));
    }

    /**
     * Returns the label of the last checked row among the rows now laid out, or null if none is
     * checked; rows off screen are not looked at.
     */
    private static String checked(RecyclerView rv) {
        String checked = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            CompoundButton zone = rv.getChildAt(i).findViewById(R.id.textview_timezone);
            if (zone.isChecked()) {
                checked = text(zone);
            }
        }
        return checked;
    }

    private int placeWidget() {
        // Returns the new widget's id; the layout is the one the host shows before the provider
        // draws it.
        return shadowOf(widgets).createWidget(Single_ClockWidgetProvider.class, R.layout.single_widget_row_default);
    }

    /** A host broadcast, handed to the widget's provider as Robolectric's host hands its own. */
    private void hostSends(int id, Intent intent) {
        // Delivered to the same provider object the shadow manager created for this widget, then
        // the looper is idled so posted work finishes.
        shadowOf(widgets).getAppWidgetProviderFor(id).onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open(int id) {
        Intent intent = new Intent(app, Edit_Single_WidgetActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Built through resume, so the returned activity is ready to be clicked.
        return Robolectric.buildActivity(Edit_Single_WidgetActivity.class, intent).setup().get();
    }



    /** A finger put down and lifted at the bar's place for the value. */
    private static void seek(SeekBar bar, int value) {
        // Maps the value onto the track between the paddings: the minimum lands at the left
        // padding edge, the maximum at the right one.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * (value - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // The event times of 0 and 10 ms make a short tap at one spot with no drag in between.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private static RecyclerView list(Dialog d) {
        // Idling first lets list changes posted by a text change or an open dialog take effect
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return d.findViewById(R.id.recyclerView_timezonepicker);
    }

    private static View row(Dialog d, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case; get(0)
        // fails if nothing matches.
        list(d).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private float sp(int size) {
        // Converts sp to pixels using the test display's density and font scale, as the views
        // themselves do.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }
}
