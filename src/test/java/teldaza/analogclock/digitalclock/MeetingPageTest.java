/*
 * Drives the Meeting page of MainActivityDrawer under Robolectric with three saved clocks. It
 * checks the planning seek bars, drag to reorder, selection and deletion, the tutorial prompt
 * shown once, and TimeUtils' zone conversion. setUp pins the default zone to Asia/Kolkata, resets
 * the static fields of MeetingFragment and ClockFragment and sets two first-run preferences to
 * false; tearDown restores the zone. start inserts the clocks before building the activity, and
 * openMeeting taps the meeting icon and waits for three rows. The helpers idle the main looper
 * before they read views, because the page and its rows change through posted work.
 */
package teldaza.analogclock.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Fragments.ClockFragment;
import teldaza.analogclock.digitalclock.Fragments.MeetingFragment;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockDatabase;
import teldaza.analogclock.digitalclock.ViewModels.AddClockViewModel;

/** The Meeting page with clocks saved for Kolkata, London and New York (rows 0, 1, 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MeetingPageTest {

    /**
     * Zone id, country, city and GMT label for each clock. The page lists them in this insert
     * order, and the tests index them by row.
     */
    private static final String[][] CLOCKS = {
            {"Asia/Kolkata", "India", "Kolkata", "GMT+05:30"},
            {"Europe/London", "United Kingdom", "London", "GMT+00:00"},
            {"America/New_York", "United States", "New York", "GMT-05:00"}};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The JVM default zone before the test; TimeZone.setDefault affects the whole process, so
     * tearDown puts this value back.
     */
    private TimeZone savedZone;
    private MainActivityDrawer activity;

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        // Pinned so local time, and the Date formatting in the conversion test, do not depend on
        // the machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        TestSupport.resetAppState();
        // These statics outlive each test's activity and fragments, so they are reset by hand.
        MeetingFragment.SelectPressFlag = false;
        MeetingFragment.SelectedSize = 0;
        MeetingFragment.allSelected = false;
        MeetingFragment.adapter_TimezoneList = null;
        MeetingFragment.adapter_TimezoneListDisplay = null;
        ClockFragment.adapter_TimezoneList = null;
        UtilClass.if_Meeting_Tab_Visible = false;
        app.getSharedPreferences("SHARED_FIRST", 0).edit().putBoolean("FIRSTKEY", false).commit();
        app.getSharedPreferences("prefs_listview", 0).edit().putBoolean("firstrun_listview", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetAppState();
        TimeZone.setDefault(savedZone);
    }

    private void start(boolean tutorialSeen) {
        // tutorialSeen false stores firstrun_listviewmeeting as true, so the prompt can appear on
        // the first visit.
        app.getSharedPreferences("prefs_listviewmeeting", 0).edit()
                .putBoolean("firstrun_listviewmeeting", !tutorialSeen).commit();
        AddClockViewModel model = new AddClockViewModel(app);
        for (String[] c : CLOCKS) {
            model.insert(new ClockModel(c[0], c[1], c[2], 0, c[3], false, true));
        }
        activity = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
    }

    private RecyclerView openMeeting() {
        activity.findViewById(R.id.tool_img_meeting).performClick();
        RecyclerView rv = page().findViewById(R.id.rv_clock);
        // Rows bind after the clocks load, so the wait lasts until all three are laid out.
        TestSupport.await(() -> rv.getChildCount() == 3);
        return rv;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page() {
        // Idles first so a fragment change just committed is applied, and fails the test if no
        // MeetingFragment is attached.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeetingFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no meeting page");
    }

    private static View row(RecyclerView rv, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this throws for a row that is not laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View card(RecyclerView rv, int position) {
        return row(rv, position).findViewById(R.id.videoCard);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> cities(RecyclerView rv) {
        List<String> cities = new ArrayList<>();
        // Reads each adapter position's city in order, which is the order shown on the page.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            cities.add(text(row(rv, i), R.id.textview_city));
        }
        return cities;
    }

    private List<String> storedCities() {
        // The query runs on the common pool because Room rejects the main thread, and join waits
        // for it. The cities come in the order the DAO returns them, which the tests expect to
        // follow the page after a move.
        return CompletableFuture.supplyAsync(() -> ClockDatabase.getInstance(app).clockDao()
                .getAllClockDataForWidget()).join().stream().map(ClockModel::getStateorCity).collect(Collectors.toList());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // dispatchTouchEvent lets the parent see and intercept the event before a child does; the
        // looper is idled after each event.
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** A finger held on the view's own area past the long-press time, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, so parents are skipped; the point (1,1) lies within the
        // view. Idling twice the long-press timeout lets the posted long-press check fire before
        // the finger is lifted.
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        view.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static int thumb(View row) {
        // Identifies the thumb by the drawable resource it was created from, which the tests
        // compare with sun or moon.
        return shadowOf(((IndicatorSeekBar) row.findViewById(R.id.indicsatorseekbar)).getThumb()).getCreatedFromResId();
    }

    private void delete(int button) {
        // Taps the delete bar, waits for the confirm dialog, checks its message and presses the
        // given button.
        page().findViewById(R.id.ll_delete).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want to remove selected clock(s)?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void planShowsTheSameMomentInEveryZone() {
        // With hour format 1 the rows are expected to show HH:mm times.
        app.getSharedPreferences("PREF_SETTINGS", 0).edit().putInt("SETTING_SCREEN_HOURFORMAT", 1).commit();
        start(true);
        ZonedDateTime before = ZonedDateTime.now();
        RecyclerView rv = openMeeting();
        ZonedDateTime after = ZonedDateTime.now(); // a minute or hour may turn while the page opens
        assertTrue(text(page(), R.id.localtimetxt).matches("Local time : \\d\\d:\\d\\d"));
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        for (int i = 0; i < 3; i++) {
            View r = row(rv, i);
            ZoneId zone = ZoneId.of(CLOCKS[i][0]);
            assertEquals(CLOCKS[i][1], text(r, R.id.textview_country));
            assertEquals(CLOCKS[i][2], text(r, R.id.textview_city));
            assertEquals(CLOCKS[i][3], text(r, R.id.textview_timezone));
            ZonedDateTime b = before.withZoneSameInstant(zone);
            ZonedDateTime a = after.withZoneSameInstant(zone);
            String shown = text(r, R.id.textview_timestamp);
            // Either bound of the opening window is accepted, because the page may read the clock
            // at any moment between them.
            assertTrue(shown, shown.equals(hhmm.format(b)) || shown.equals(hhmm.format(a)));
            IndicatorSeekBar bar = r.findViewById(R.id.indicsatorseekbar);
            // The bar spans the 1440 minutes of a day. It starts at the current hour times 60,
            // with the minutes dropped.
            assertEquals(1440, bar.getMax());
            assertTrue(bar.getProgress() == b.getHour() * 60 || bar.getProgress() == a.getHour() * 60);
        }

        // The user puts the Kolkata thumb on 9:30 (progress 570).
        IndicatorSeekBar bar = row(rv, 0).findViewById(R.id.indicsatorseekbar);
        // Pixel x for progress 570 inside the padded track. For example, a 300 px track with no
        // padding gives 570 * 300 / 1440 = 118.75.
        float x = bar.getPaddingLeft() + 570f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 1440;
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);

        assertEquals("09:30", text(row(rv, 0), R.id.textview_timestamp));
        assertEquals(R.drawable.sun, thumb(row(rv, 0)));
        ZoneId kolkata = ZoneId.of("Asia/Kolkata");
        // The plan is 9:30 today in Kolkata. Every other row must show the same instant in its own
        // zone, with a sun thumb before noon and a moon from noon on.
        ZonedDateTime planned = ZonedDateTime.of(LocalDate.now(kolkata), LocalTime.of(9, 30), kolkata);
        for (int i = 1; i < 3; i++) {
            LocalTime expected = planned.withZoneSameInstant(ZoneId.of(CLOCKS[i][0])).toLocalTime();
            assertEquals(hhmm.format(expected), text(row(rv, i), R.id.textview_timestamp));
            assertEquals(expected.getHour() < 12 ? R.drawable.sun : R.drawable.moon, thumb(row(rv, i)));
        }

        // Starting a selection rebinds every row; the dragged row keeps its planned time, its thumb
        // on the whole hour.
        card(rv, 1).performLongClick();
        assertEquals("09:30", text(row(rv, 0), R.id.textview_timestamp));
        // 540 is 9 * 60: the bar returns to the whole hour while the text keeps 09:30.
        assertEquals(540, ((IndicatorSeekBar) row(rv, 0).findViewById(R.id.indicsatorseekbar)).getProgress());
    }

    @Test
    public void dragByHandleMovesTheRowAndDeleteThenRemovesThatRow() {
        start(true);
        RecyclerView rv = openMeeting();
        View handle = row(rv, 0).findViewById(R.id.move);
        Rect box = new Rect();
        handle.getDrawingRect(box);
        // Maps the handle's box into the RecyclerView's coordinates, so the touches start on the
        // handle.
        rv.offsetDescendantRectToMyCoords(handle, box);
        float x = box.exactCenterX();
        float y = box.exactCenterY();
        int rowHeight = row(rv, 0).getHeight();
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        // Six quarter-row steps move the touch 1.5 rows down, past the middle of the next row, so
        // Kolkata and London swap.
        for (int i = 1; i <= 6; i++) {
            touch(rv, MotionEvent.ACTION_MOVE, x, y + i * rowHeight / 4f);
        }
        touch(rv, MotionEvent.ACTION_UP, x, y + 1.5f * rowHeight);
        assertEquals(Arrays.asList("London", "Kolkata", "New York"), cities(rv));

        // The long click starts selection on row 1, which after the move is Kolkata; that clock is
        // then deleted.
        card(rv, 1).performLongClick();
        delete(DialogInterface.BUTTON_POSITIVE);
        // Deletion reaches the database asynchronously, so the test waits until two clocks are
        // stored.
        TestSupport.await(() -> storedCities().size() == 2);
        assertEquals(Arrays.asList("London", "New York"), storedCities());
    }

    @Test
    public void selectThenDeleteRemovesExactlyTheSelectedClocks() {
        start(true);
        RecyclerView rv = openMeeting();
        View page = page();
        // A long press starts selection mode. It selects row 0 and shows the delete bar and the
        // select text.
        longPress(card(rv, 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.select_txt).getVisibility());
        assertTrue(MeetingFragment.adapter_TimezoneList.get(0).getSelected());

        // Back during selection clears the selection and hides the bar, instead of leaving page 1
        // or finishing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(MeetingFragment.SelectPressFlag);
        assertFalse(MeetingFragment.adapter_TimezoneList.get(0).getSelected());
        assertEquals(View.GONE, page.findViewById(R.id.ll_delete).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(1, MainActivityDrawer.vpPager.getCurrentItem());

        longPress(row(rv, 0)); // the card around the row body
        card(rv, 2).performClick();
        idle();
        // Rows 0 and 2 are selected. The label offers Select all until every row is selected, then
        // Unselect all.
        assertEquals(2, MeetingFragment.SelectedSize);
        assertEquals("Select all", text(page, R.id.select_txt));
        page.findViewById(R.id.select_txt).performClick();
        idle();
        assertEquals("Unselect all", text(page, R.id.select_txt));
        for (ClockModel clock : MeetingFragment.adapter_TimezoneList) {
            assertTrue(clock.getSelected());
        }
        // In selection mode a click on a selected card deselects it, leaving rows 0 and 2
        // selected.
        card(rv, 1).performClick();
        assertFalse(MeetingFragment.adapter_TimezoneList.get(1).getSelected());

        // Cancelling must leave all three clocks stored; confirming then leaves only London.
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, storedCities().size());
        delete(DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> storedCities().size() == 1);
        assertEquals(Arrays.asList("London"), storedCities());
        TestSupport.await(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("London"), cities(rv));
    }

    @Test
    public void tutorialShowsOnceOnTheFirstVisitFromTheIcon() {
        start(false);
        assertEquals(0, prompts());
        // No prompt shows at start. The first visit from the icon shows one, and a later visit
        // after the clock page adds none.
        openMeeting();
        assertEquals(1, prompts());
        activity.findViewById(R.id.tool_img_clock).performClick();
        idle();
        openMeeting();
        assertEquals(1, prompts());
    }

    private int prompts() {
        idle();
        // Counts the prompt views added straight to the decor view, matched by class name suffix.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int count = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().endsWith("MaterialTapTargetPrompt$PromptView")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void conversionAcrossDateLineAndHalfHourOffsetsAndTheAmPmRule() {
        // Each case is the hour, minute, source zone and target zone, as strings in the order
        // convertToZone takes them. For example, 0:15 in Kolkata, UTC+05:30, is 18:45 of the
        // previous day in UTC.
        String[][] cases = {
                {"9", "30", "Pacific/Kiritimati", "Pacific/Pago_Pago"},
                {"23", "0", "America/St_Johns", "Asia/Kolkata"},
                {"0", "15", "Asia/Kolkata", "UTC"}};
        // SimpleDateFormat renders the returned Date in the default zone set in setUp. The Date
        // must therefore read as the target zone's wall time in that zone.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (String[] c : cases) {
            ZoneId from = ZoneId.of(c[2]);
            LocalTime time = LocalTime.of(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
            String expected = ZonedDateTime.of(LocalDate.now(from), time, from).withZoneSameInstant(ZoneId.of(c[3]))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            assertEquals(Arrays.toString(c), expected, shown.format(TimeUtils.convertToZone(c[0], c[1], c[2], c[3])));
        }
        // True for hours 0 to 11 and false for 12 to 23, checked at both ends of each range.
        assertTrue(TimeUtils.getAMPMFrom24HrClock(0));
        assertTrue(TimeUtils.getAMPMFrom24HrClock(11));
        assertFalse(TimeUtils.getAMPMFrom24HrClock(12));
        assertFalse(TimeUtils.getAMPMFrom24HrClock(23));
    }
}
