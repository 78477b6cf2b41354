/*
 * These Robolectric tests drive the settings page of the main drawer activity. They check that
 * each choice is written to the "PREF_SETTINGS" preferences and shows up where it applies: hour
 * format, GMT offset text, day or night theme, and the share, rate and privacy links. A test seeds
 * clocks into the Room database, builds the activity with start(), then moves between pages by
 * clicking toolbar icons. Helpers find the page's fragment by class and a list row by adapter
 * position. setUp clears static fragment state, and tearDown destroys whatever activity is still
 * running and resets the night mode.
 */
package teldaza.analogclock.digitalclock;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import teldaza.analogclock.digitalclock.Activity.AddClockActivity;
import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;
import teldaza.analogclock.digitalclock.Activity.PrivacyPolicyActivity;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Fragments.ClockFragment;
import teldaza.analogclock.digitalclock.Fragments.MeetingFragment;
import teldaza.analogclock.digitalclock.Fragments.SettingFragment;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockDatabase;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests read the same file the settings page writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("PREF_SETTINGS", 0);
    /**
     * Set by start() and destroyed in tearDown; it stays null in a test that never starts the
     * activity.
     */
    private ActivityController<MainActivityDrawer> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        // These static fields outlive a single test, so adapters and selection counts from an
        // earlier test are cleared before this one builds the activity.
        MeetingFragment.adapter_TimezoneList = null;
        MeetingFragment.adapter_TimezoneListDisplay = null;
        MeetingFragment.allSelected = false;
        MeetingFragment.SelectedSize = 0;
        MeetingFragment.SelectPressFlag = false;
        UtilClass.if_Meeting_Tab_Visible = false;
        ClockFragment.adapter_TimezoneList = null;
        // commit() writes synchronously, so the value is stored before any activity is built.
        app.getSharedPreferences("SHARED_FIRST", 0).edit().putBoolean("FIRSTKEY", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Lifecycle calls go in the order a real activity gets them; a controller already
            // destroyed and nulled by a test is skipped.
            controller.pause().stop().destroy();
        }
        TestSupport.resetAppState();
        // appcompat 1.2.0 ignores MODE_NIGHT_UNSPECIFIED here; following the system starts the same.
        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void hourFormatReachesClockMeetingAndAddClockLists() throws Exception {
        // The Clock page's TextClock reads Robolectric's clock (1970-01-01 00:00 UTC), the others the real one.
        seed(zoneAtHour(15, ShadowSystem.currentTimeMillis()));
        start();
        // With no stored hour format, hour 15 shows as "03", which is 12-hour display.
        assertTrue(text(clockRow(0), R.id.textview_timestamp).matches("03:\\d\\d"));
        settingsPage().findViewById(R.id.rd_24).performClick();
        // The default of 0 is the opposite of the expected 1, so a value that was never written
        // fails the check.
        assertEquals(1, settings.getInt("SETTING_SCREEN_HOURFORMAT", 0));
        // After switching to 24-hour, the Clock row shows 15 with its AM/PM label gone, and the
        // Meeting and Add Clock rows show two-digit times with no suffix.
        assertTimes("15", View.GONE, "\\d\\d:\\d\\d");
        // From here the device itself is in 24-hour mode, which the chosen format overrides.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        settingsPage().findViewById(R.id.rd_12).performClick();
        // The default of 1 again differs from the expected value, so only a real write passes.
        assertEquals(0, settings.getInt("SETTING_SCREEN_HOURFORMAT", 1));
        // 12-hour mode brings back "03", shows the AM/PM label and adds an AM or PM suffix on the
        // other lists, although the device is now set to 24 hours.
        assertTimes("03", View.VISIBLE, "\\d\\d:\\d\\d [AP]M");
    }

    @Test
    public void gmtOffsetSwitchHidesAndShowsTheGmtText() throws Exception {
        seed("Asia/Tokyo");
        start();
        CompoundButton offset = settingsPage().findViewById(R.id.switch_timezoneoffset);
        // The switch starts on because no stored value exists yet.
        assertTrue(offset.isChecked());
        offset.performClick();
        // Turning it off stores 0 and hides the GMT text on both the Clock and Meeting pages.
        assertEquals(0, settings.getInt("SETTING_SCREEN_TIMEZONE", 1));
        assertEquals(View.GONE, clockRow(0).findViewById(R.id.textview_timezone).getVisibility());
        assertEquals(View.GONE, meetingRow(0).findViewById(R.id.textview_timezone).getVisibility());

        // The view is looked up again, since clockRow and meetingRow navigated away from the
        // settings page.
        offset = settingsPage().findViewById(R.id.switch_timezoneoffset);
        assertFalse(offset.isChecked());
        offset.performClick();
        assertEquals(1, settings.getInt("SETTING_SCREEN_TIMEZONE", 0));
        // Tokyo keeps a fixed +9 hour offset, so seed stored "GMT+09:00" whatever the test date.
        assertEquals("GMT+09:00", text(clockRow(0), R.id.textview_timezone));
        assertEquals(View.VISIBLE, clockRow(0).findViewById(R.id.textview_timezone).getVisibility());
        assertEquals(View.VISIBLE, meetingRow(0).findViewById(R.id.textview_timezone).getVisibility());
    }

    @Test
    public void dayAndNightChoicesApplyAndStoreTheMode() {
        start();
        settingsPage().findViewById(R.id.rd_day).performClick();
        TestSupport.await(() -> true);
        assertEquals(MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Day is stored as 1 and night as 0; each default is the opposite value, so a missing
        // write fails.
        assertEquals(1, settings.getInt("SETTING_SCREEN_THEMEFORMAT", 0));
        // Checks the configuration the activity actually got, beyond the mode AppCompat reports.
        assertFalse(isNight(controller.get()));

        settingsPage().findViewById(R.id.rd_night).performClick();
        TestSupport.await(() -> true);
        assertEquals(MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0, settings.getInt("SETTING_SCREEN_THEMEFORMAT", 1));
        assertTrue(isNight(controller.get()));
    }

    @Test
    public void shareRateAndPrivacyPolicyOpenTheirTargets() {
        start();
        View page = settingsPage();
        MainActivityDrawer activity = controller.get();

        page.findViewById(R.id.share).performClick();
        // Share opens a chooser, and the text to share sits in the intent wrapped inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(app.getString(R.string.app_name)));
        // The body must contain both the app name and the Play Store page for the package.
        assertTrue(body, body.contains("https://play.google.com/store/apps/details?id=com.soundpass.bandmake"));

        page.findViewById(R.id.rateus).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_now).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both at once.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.soundpass.bandmake",
                market.getAction() + " " + market.getDataString());
        assertFalse(rate.isShowing());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity can handle, which stands in for a device without a store app.
        shadowOf(app).checkActivities(true); // no store app on the device
        page.findViewById(R.id.rateus).performClick();
        Dialog noStore = ShadowDialog.getLatestDialog();
        noStore.findViewById(R.id.rate_now).performClick();
        // The failed launch must end in a toast, and the dialog still closes.
        assertEquals("No app found to open the store!", ShadowToast.getTextOfLatestToast());
        assertFalse(noStore.isShowing());
        // Turned off again so the privacy policy launch below is not checked against installed
        // apps.
        shadowOf(app).checkActivities(false);

        page.findViewById(R.id.rateus).performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.remind_me).performClick();
        assertFalse(later.isShowing());
        // "Remind me" closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.findViewById(R.id.privacypolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 0 = night (also when unset), 1 = day; a mode change restarts the screen once, then it settles. */
    @Test
    public void storedThemeIsAppliedAtStartAndTheScreenSettles() {
        // A one-element array lets the callback below change the count from inside the anonymous
        // class.
        int[] created = new int[1];
        app.registerActivityLifecycleCallbacks(new Lifecycle() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0]++;
            }
        });
        // stored (-1: nothing), mode, activities created
        int[][] cases = {{-1, MODE_NIGHT_YES, 2}, {1, MODE_NIGHT_NO, 1}, {0, MODE_NIGHT_YES, 2}};
        for (int[] c : cases) {
            // As in a fresh process: the system in day mode, no mode set yet.
            RuntimeEnvironment.setQualifiers("notnight");
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM);
            if (c[0] >= 0) {
                settings.edit().putInt("SETTING_SCREEN_THEMEFORMAT", c[0]).commit();
            }
            // Reset per case so each count covers only this case's start.
            created[0] = 0;
            start();
            MainActivityDrawer settled = controller.get();
            // Ten seconds of main-looper time let any delayed restart run before counting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("stored " + c[0], c[1], AppCompatDelegate.getDefaultNightMode());
            assertEquals("stored " + c[0], c[2], created[0]);
            // The activity taken right after start() is still the current one, so nothing
            // restarted after the screen settled.
            assertSame(settled, controller.get());
            assertEquals(c[1] == MODE_NIGHT_YES, isNight(settled));
            View page = fragment(SettingFragment.class).getView();
            // Night is checked whenever the stored value is not 1, including the unset case.
            assertEquals(c[0] != 1, ((CompoundButton) page.findViewById(R.id.rd_night)).isChecked());
            assertEquals(c[0] == 1, ((CompoundButton) page.findViewById(R.id.rd_day)).isChecked());
            // Destroyed and nulled inside the loop, so the next case starts fresh and tearDown
            // skips it.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** 12-hour rows label hours 0-11 AM and 12-23 PM, each in its clock's own zone. */
    @Test
    public void amPmLabelFollowsEachZonesHour() throws Exception {
        // Zone hours 0, 10, 12 and 22 each stay on the same side of noon or midnight for the next
        // hour: 10 becomes 11, still AM, and 22 becomes 23, still PM.
        long now = System.currentTimeMillis();
        // Hours chosen so that the hour turning during the test keeps the label.
        seed(zoneAtHour(0, now), zoneAtHour(10, now), zoneAtHour(12, now), zoneAtHour(22, now));
        start();
        String[] labels = {"AM", "AM", "PM", "PM"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(clockRow(i), R.id.textview_ampm));
        }
    }

    /**
     * Checks one hour format on three lists. On the Clock page it checks the first row's hour and
     * the AM/PM label's visibility, and on the Meeting page the time pattern. Then it opens Add
     * Clock from the Clock page's menu, using the intent the click started. Its first row must
     * read a date like 01/02/2024 followed by the same time pattern.
     */
    private void assertTimes(String clockHour, int amPmLabel, String otherLists) {
        View row = clockRow(0);
        assertTrue(text(row, R.id.textview_timestamp).matches(clockHour + ":\\d\\d"));
        assertEquals(amPmLabel, row.findViewById(R.id.textview_ampm).getVisibility());
        String meeting = text(meetingRow(0), R.id.textview_timestamp);
        assertTrue(meeting, meeting.matches(otherLists));

        click(R.id.tool_img_clock);
        fragment(ClockFragment.class).getView().findViewById(R.id.tool_menu_addclock).performClick();
        Intent add = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<AddClockActivity> list = Robolectric.buildActivity(AddClockActivity.class, add).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_clock);
        // Rows bind after layout, so the check waits until a holder exists for position 0.
        TestSupport.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        String added = text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.textview_timezone);
        assertTrue(added, added.matches("\\d\\d/\\d\\d/\\d{4} " + otherLists));
        // The extra activity is destroyed here, since tearDown only knows about the main
        // controller.
        list.pause().stop().destroy();
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so it is visible and
        // interactive.
        controller = Robolectric.buildActivity(MainActivityDrawer.class).setup();
        TestSupport.await(() -> true);
    }

    private void click(int icon) {
        // The main activity's toolbar icons switch pages.
        controller.get().findViewById(icon).performClick();
        TestSupport.await(() -> true);
    }

    /**
     * Returns the first fragment of that class that the activity's fragment manager holds, or
     * fails the test if there is none.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Navigates on every call, so the returned view belongs to the page now showing.
     */
    private View settingsPage() {
        click(R.id.tool_img_setting);
        return fragment(SettingFragment.class).getView();
    }

    private View clockRow(int i) {
        click(R.id.tool_img_clock);
        return row(ClockFragment.class, i);
    }

    private View meetingRow(int i) {
        click(R.id.tool_img_meeting);
        return row(MeetingFragment.class, i);
    }

    /**
     * RecyclerView binds only rows on screen, so it scrolls to row i and waits for that row's
     * holder before returning its view.
     */
    private View row(Class<? extends Fragment> page, int i) {
        rows(page).scrollToPosition(i);
        TestSupport.await(() -> rows(page).findViewHolderForAdapterPosition(i) != null);
        return rows(page).findViewHolderForAdapterPosition(i).itemView;
    }

    private RecyclerView rows(Class<? extends Fragment> page) {
        // The Clock and Meeting pages both use the id rv_clock for their list.
        return fragment(page).getView().findViewById(R.id.rv_clock);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean isNight(Activity activity) {
        // uiMode packs several flags, so the night bits are masked before comparing.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** An Etc zone whose hour at the given time is the one asked for; offsets -12..+14 cover every hour. */
    private static String zoneAtHour(int hour, long now) {
        for (int offset = -12; offset <= 14; offset++) {
            // Etc zone names invert the sign: offset 9 gives "Etc/GMT-9", which is UTC+9; offset 0
            // gives plain "Etc/GMT".
            String id = "Etc/GMT" + (offset == 0 ? "" : (offset > 0 ? "-" : "+") + Math.abs(offset));
            SimpleDateFormat format = new SimpleDateFormat("H");
            format.setTimeZone(TimeZone.getTimeZone(id));
            // Format "H" gives the hour 0-23 in that zone; the first offset whose hour matches
            // wins.
            if (Integer.parseInt(format.format(new Date(now))) == hour) {
                return id;
            }
        }
        throw new AssertionError("no zone at hour " + hour);
    }

    /** Inserts one digital clock per zone; Room refuses writes on the main thread. */
    private void seed(String... zones) throws Exception {
        Thread writer = new Thread(() -> {
            for (String zone : zones) {
                // The offset at the current moment includes daylight saving. For example, UTC-5:30
                // gives -330 minutes and "GMT-05:30", and Tokyo gives 540 and "GMT+09:00".
                int minutes = TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()) / 60000;
                String gmt = String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
                ClockDatabase.getInstance(app).clockDao().insertClockData(
                        new ClockModel(zone, "Country", zone, 0, gmt, true, true));
            }
        });
        writer.start();
        // join() makes the rows exist before the test builds the activity that lists them.
        writer.join();
    }

    /**
     * Empty bodies for every other callback let a test override only onActivityCreated.
     */
    private abstract static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
