/*
 * Drives the main, add-clock and edit-clock screens under Robolectric with the device zone fixed
 * to Asia/Kolkata. Each test compares what the clock list shows against the rows stored in
 * ClockDatabase. Each test starts MainActivityDrawer and waits with TestSupport.await until the
 * list adapter holds the expected count. It then acts through views, dialogs and activity results.
 * Static state (app state, the two static zone-list adapters and the default zone) is reset around
 * each test so one test cannot leak into the next.
 */
package teldaza.analogclock.digitalclock;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import teldaza.analogclock.digitalclock.Activity.AddClockActivity;
import teldaza.analogclock.digitalclock.Activity.EditClockActivity;
import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;
import teldaza.analogclock.digitalclock.Adapter.AddClockAdapter;
import teldaza.analogclock.digitalclock.Classes.AnalogClock;
import teldaza.analogclock.digitalclock.Classes.TaskRunner;
import teldaza.analogclock.digitalclock.Fragments.ClockFragment;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockDatabase;

@RunWith(RobolectricTestRunner.class)
public class ClockPageTest {
    private TimeZone savedZone;
    private long start;

    @Before
    public void setUp() throws Exception {
        // Saved so tearDown can restore the JVM-wide default zone.
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Robolectric's framework clock (TextClock, elapsedRealtime) starts near 1970.
        start = System.currentTimeMillis();
        SystemClock.setCurrentTimeMillis(start);
        TestSupport.resetAppState();
        // These static adapters outlive a test in the same JVM, so they are cleared to make each
        // start build its list again.
        ClockFragment.adapter_TimezoneList = null;
        AddClockActivity.adapter_TimezoneList1 = null;
    }

    @After
    public void tearDown() throws Exception {
        // Resetting here as well keeps this test's state from reaching the next test class.
        TestSupport.resetAppState();
        TimeZone.setDefault(savedZone);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds private members, and setAccessible lets the test read them.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The stored rows, read after every write queued so far on the app's task thread. */
    private static List<ClockModel> rows() {
        AtomicReference<List<ClockModel>> result = new AtomicReference<>();
        new TaskRunner().executeAsync(() -> ClockDatabase.getInstance(RuntimeEnvironment.getApplication())
                .clockDao().getAllClockDataForWidget(), result::set);
        // The reference stays null until the main-thread callback has stored the list, so the wait
        // ends only after the read completes.
        TestSupport.await(() -> result.get() != null);
        return result.get();
    }

    private static MainActivityDrawer startMain(int clocks) {
        MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        // Waits until the adapter exists and holds the expected number of clocks, since the list
        // is filled after setup returns.
        TestSupport.await(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == clocks);
        return main;
    }

    private static ClockFragment fragment(MainActivityDrawer main) {
        // get() throws if no ClockFragment is attached.
        return (ClockFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClockFragment).findFirst().get();
    }

    private static RecyclerView list(MainActivityDrawer main) {
        return fragment(main).getView().findViewById(R.id.rv_clock);
    }

    private static void layout(RecyclerView rv) {
        // Lays the list out at a fixed 1080x4000 so rows are bound and
        // findViewHolderForAdapterPosition can find them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private static View row(RecyclerView rv, int position) {
        layout(rv);
        // Throws NullPointerException if the position has no bound row.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> text(view, id)).collect(Collectors.toList());
    }

    private static String at(long millis, String zone, String pattern) {
        // Formats in the given zone, whatever the device default, to build expected times.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(millis));
    }

    /** Swipes a row left, as ItemTouchHelper reports it to the fragment. */
    private static void swipe(ClockFragment fragment, int position) throws Exception {
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_clock);
        // Laying out first makes the view holder exist for the onSwiped call below.
        row(rv, position);
        ((ItemTouchHelper.Callback) field(ClockFragment.class, "simpleItemTouchCallback").get(fragment))
                .onSwiped(rv.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the button's listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addTokyo(MainActivityDrawer main) {
        fragment(main).clockViewModel.insert(new ClockModel("Asia/Tokyo", "Japan", "Tokyo", 0L, "GMT+09:00", true, true));
        // The wait ends once the list shows both the device clock and Tokyo.
        TestSupport.await(() -> list(main).getAdapter().getItemCount() == 2);
    }

    @Test
    public void firstStartSavesOneClockForTheDeviceZone() {
        MainActivityDrawer main = startMain(1);
        View row = row(list(main), 0);
        // Expected time and AM/PM come from start, the instant the framework clock was set to in
        // setUp.
        assertEquals(asList("India", "Kolkata", "GMT+05:30", at(start, "Asia/Kolkata", "hh:mm"), at(start, "Asia/Kolkata", "a")),
                texts(row, R.id.textview_country, R.id.textview_city, R.id.textview_timezone, R.id.textview_timestamp, R.id.textview_ampm));
        // The stored row, not only the view, must hold the device zone.
        assertEquals("Asia/Kolkata", rows().get(0).getTimezoneid());

        // The first start recreates the screen once (Settings applies the night theme); the
        // add-clock prompt stays on the screen the user sees until a tap on its target ends it.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_listview", 0);
        View prompt = prompt(MainActivityDrawer.fa);
        // The flag stays true while the prompt is still pending.
        assertTrue(prefs.getBoolean("firstrun_listview", true));
        View add = MainActivityDrawer.fa.findViewById(R.id.tool_menu_addclock);
        int[] at = new int[2];
        add.getLocationInWindow(at);
        // The touch point is the centre of the add icon in window coordinates, which is where the
        // prompt's target is.
        float x = at[0] + add.getWidth() / 2f, y = at[1] + add.getHeight() / 2f;
        // A down and an up at the target together make a tap on it.
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.await(() -> !prefs.getBoolean("firstrun_listview", true));

        // A second start must keep the single clock and must not show the prompt again.
        startMain(1);
        assertEquals(1, rows().size());
        assertNull(prompt(MainActivityDrawer.fa));
    }

    /** The tap-target prompt on the activity's window, or null. */
    private static View prompt(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().endsWith("MaterialTapTargetPrompt$PromptView")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void addClockListsSearchesIndexesAndSavesTheTappedZone() {
        MainActivityDrawer main = startMain(1);
        main.findViewById(R.id.tool_menu_addclock).performClick();
        // The add icon starts AddClockActivity for a result. Its intent is reused to build that
        // activity and later to deliver the result.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // before and the later current time bracket the shown minute, in case it rolls over during
        // the test.
        long before = System.currentTimeMillis();
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class, started).setup().get();
        RecyclerView rv = add.findViewById(R.id.rv_clock);
        AddClockAdapter adapter = (AddClockAdapter) rv.getAdapter();
        int all = TimeZone.getAvailableIDs().length;
        // The unfiltered list has one entry per JVM zone id.
        assertEquals(all, adapter.getItemCount());

        EditText search = add.findViewById(R.id.edit_search);
        // setText runs the search filter. Every remaining city name must contain the query,
        // ignoring case.
        search.setText("tok");
        int tokyo = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.listdata.get(i).getStateorCity().toLowerCase().contains("tok"));
            if (adapter.listdata.get(i).getTimezoneid().equals("Asia/Tokyo")) tokyo = i;
        }
        assertEquals(asList("Japan", "Tokyo", "GMT+09:00"), texts(row(rv, tokyo), R.id.textview_country, R.id.textview_city, R.id.textview_gmt));
        String time = text(row(rv, tokyo), R.id.textview_timezone);
        // Accepts either end of the time window. endsWith allows text before the time.
        assertTrue(time, time.endsWith(at(before, "Asia/Tokyo", "hh:mm a")) || time.endsWith(at(System.currentTimeMillis(), "Asia/Tokyo", "hh:mm a")));
        add.findViewById(R.id.iv_search_close).performClick();
        assertEquals(all, adapter.getItemCount());

        List<Object> sections = asList(adapter.getSections());
        // getSections and getPositionForSection are the SectionIndexer pair behind the letter
        // index.
        assertTrue(sections.toString(), sections.containsAll(asList("A", "B", "K", "T")));
        int t = sections.indexOf("T");
        // Taps 5 px from the right edge, at the centre of T's band, with the letters splitting the
        // height evenly. With 20 sections and a 2000 px list, T at index 15 gives y = 2000 * 15.5
        // / 20 = 1550.
        float y = rv.getHeight() * (t + 0.5f) / sections.size(), x = rv.getWidth() - 5;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Laying out again applies the scroll from the tap before the first visible row is read.
        layout(rv);
        int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        // The first visible row must be the first entry of section T.
        assertEquals(adapter.getPositionForSection(t), first);
        assertTrue(adapter.listdata.get(first).getStateorCity().startsWith("T"));

        // The test expects Asia/Tokyo at row 0 after filtering, so the click picks it.
        search.setText("Tokyo");
        row(rv, 0).performClick();
        assertTrue(add.isFinishing());
        // Hands the add screen's result code and intent to main against the started intent, as
        // real result delivery would.
        shadowOf(main).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestSupport.await(() -> list(main).getAdapter().getItemCount() == 2);
        // The new clock is stored second, after the device clock.
        ClockModel saved = rows().get(1);
        assertEquals(asList("Asia/Tokyo", "Japan", "Tokyo", "GMT+09:00"), asList(saved.getTimezoneid(), saved.getCountry(), saved.getStateorCity(), saved.getGmt()));
        assertEquals(asList("Japan", "Tokyo", "GMT+09:00"),
                texts(row(list(main), 1), R.id.textview_country, R.id.textview_city, R.id.textview_timezone));
    }

    @Test
    public void switchIconTurnsEveryClockAnalogAndBackAndIsSaved() throws Exception {
        MainActivityDrawer main = startMain(1);
        addTokyo(main);
        // One tap switches every stored clock. The wait reads rows until none is digital.
        main.findViewById(R.id.tool_menu_analogclock).performClick();
        TestSupport.await(() -> rows().stream().noneMatch(ClockModel::isIsdigital));
        // A fresh start shows that the analog setting comes from storage, not only from the
        // current views.
        MainActivityDrawer again = startMain(2);
        for (MainActivityDrawer activity : asList(main, again)) {
            View row = row(list(activity), 1);
            AnalogClock clock = row.findViewById(R.id.analogclock);
            assertEquals(View.VISIBLE, clock.getVisibility());
            // Reads the private timeZone to check that the row's clock was given Tokyo's zone.
            assertEquals("Asia/Tokyo", ((TimeZone) field(AnalogClock.class, "timeZone").get(clock)).getID());
            assertEquals(View.GONE, row.findViewById(R.id.textview_timestamp).getVisibility());
        }
        // Tapping again on the new instance switches all clocks back to digital.
        again.findViewById(R.id.tool_menu_analogclock).performClick();
        TestSupport.await(() -> rows().stream().allMatch(ClockModel::isIsdigital));
        View row = row(list(again), 0);
        assertEquals(View.GONE, row.findViewById(R.id.analogclock).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.textview_timestamp).getVisibility());
    }

    @Test
    public void swipeAsksThenRemovesOrPutsBack() throws Exception {
        MainActivityDrawer main = startMain(1);
        ClockFragment fragment = fragment(main);
        addTokyo(main);
        swipe(fragment, 1);
        // A swipe first asks for confirmation. The message is read from the dialog's window.
        assertEquals("Want to remove this clock?",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // Negative keeps the row in storage and puts it back in the list.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        assertEquals("Tokyo", text(row(list(main), 1), R.id.textview_city));

        swipe(fragment, 1);
        // Positive deletes the row. The wait follows the list, and then storage is checked.
        click(DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> list(main).getAdapter().getItemCount() == 1);
        assertEquals("Asia/Kolkata", rows().get(0).getTimezoneid());

        // Removing the last clock shows the empty state and hides the analog switch icon.
        swipe(fragment, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> list(main).getAdapter().getItemCount() == 0);
        assertTrue(rows().isEmpty());
        assertEquals(View.VISIBLE, fragment.nohistory_ll.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tool_menu_analogclock).getVisibility());
    }

    @Test
    public void editSavesChecksNamesAndDeletes() {
        MainActivityDrawer main = startMain(1);
        // Clicking a row starts EditClockActivity, and its intent is used to build it.
        row(list(main), 0).performClick();
        EditClockActivity edit = Robolectric.buildActivity(EditClockActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText country = edit.findViewById(R.id.edit_title);
        EditText city = edit.findViewById(R.id.edit_subtitle);
        SwitchCompat widget = edit.findViewById(R.id.switch_showaswidget);
        View save = edit.findViewById(R.id.savebtn);
        assertEquals(asList("India", "Kolkata"), texts(edit.getWindow().getDecorView(), R.id.edit_title, R.id.edit_subtitle));
        assertTrue(widget.isChecked());

        // A single space counts as empty for the country check.
        country.setText(" ");
        save.performClick();
        assertEquals("Country should not be empty!", ShadowToast.getTextOfLatestToast());
        country.setText("India");
        city.setText("");
        save.performClick();
        assertEquals("City should not be empty!", ShadowToast.getTextOfLatestToast());
        // Failed checks keep the screen open and leave the stored row unchanged.
        assertFalse(edit.isFinishing());
        assertEquals("Kolkata", rows().get(0).getStateorCity());
        // Typing an overlong name shows the max-length toast at once, without any save.
        city.setText("Mumbai Mumbai Mumbai");
        assertEquals(edit.getString(R.string.clockname_maxlength), ShadowToast.getTextOfLatestToast());

        city.setText("Mumbai");
        // Turns the widget switch off from its checked start.
        widget.performClick();
        save.performClick();
        assertTrue(edit.isFinishing());
        // The wait covers the edit reaching the list on main.
        TestSupport.await(() -> "Mumbai".equals(text(row(list(main), 0), R.id.textview_city)));
        assertEquals("Mumbai", rows().get(0).getStateorCity());
        assertFalse(rows().get(0).isShowaswidget());

        row(list(main), 0).performClick();
        EditClockActivity again = Robolectric.buildActivity(EditClockActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Delete only asks first, so the row is still stored until the positive button.
        again.findViewById(R.id.deletebtn).performClick();
        assertEquals(1, rows().size());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
        // Confirming finishes the edit screen and empties storage.
        TestSupport.await(() -> rows().isEmpty());
    }

    @Test
    public void zoneNamesOffsetsAndTimesFollowTheZone() {
        ClockFragment fragment = fragment(startMain(1));
        long before = System.currentTimeMillis();
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class).setup().get();
        // before and after bracket the build of the list, so each shown time must match one of
        // them.
        long after = System.currentTimeMillis();
        for (ClockModel zone : ((AddClockAdapter) ((RecyclerView) add.findViewById(R.id.rv_clock)).getAdapter()).listdata) {
            String id = zone.getTimezoneid();
            assertFalse(id, zone.getCountry().isEmpty() || zone.getStateorCity().isEmpty());
            // The offset is taken at before, so any daylight saving in effect then is included.
            int offset = TimeZone.getTimeZone(id).getOffset(before);
            // For example, -12600000 ms gives 3 hours, then 210 % 60 = 30 minutes, so GMT-03:30.
            String gmt = String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 3600000, Math.abs(offset) / 60000 % 60);
            assertEquals(id, gmt, zone.getGmt());
            assertEquals(id, gmt, fragment.getCurrentTimezoneOffset(TimeZone.getTimeZone(id)));
            // The stored millis are read in the device zone, Asia/Kolkata, where they show the
            // target zone's wall time.
            String shown = at(zone.getTimestamp(), "Asia/Kolkata", "HH:mm");
            assertTrue(id + " " + shown, shown.equals(at(before, id, "HH:mm")) || shown.equals(at(after, id, "HH:mm")));
            if (id.equals("America/Argentina/Buenos_Aires")) {
                assertEquals(asList("Argentina", "Buenos Aires"), asList(zone.getCountry(), zone.getStateorCity()));
            }
            if (id.equals("America/St_Johns")) {
                // A half-hour offset on either side of daylight saving.
                assertTrue(gmt, gmt.equals("GMT-03:30") || gmt.equals("GMT-02:30"));
            }
        }
        // Etc ids invert the sign: Etc/GMT+5 is five hours behind GMT.
        assertEquals("GMT-05:00", add.getCurrentTimezoneOffset(TimeZone.getTimeZone("Etc/GMT+5")));
    }
}
