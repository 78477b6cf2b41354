/*
 * Robolectric tests of the app's main drawer screen, each run on an activity launched fresh
 * through setup() after TestSupport.resetAppState() clears static state. One test drives the
 * toolbar icons and the static pager, checking that a finger fling does not change pages, that
 * each icon selects its page, and that the icons' drawables mark which page is current. The other
 * opens the popup list menu, which lives in its own window, and checks the share chooser, the rate
 * dialog with and without a store app, and the privacy policy screen. The helpers below find the
 * popup's ListView through the window manager and compare icons by the resource their drawables
 * came from.
 */
package teldaza.analogclock.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;
import teldaza.analogclock.digitalclock.Activity.PrivacyPolicyActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MainActivityDrawer activity;

    @Before
    public void start() throws Exception {
        // The reset must run before buildActivity, so the new activity starts with no database or
        // AppCompat state left by an earlier test.
        TestSupport.resetAppState();
        activity = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
    }

    @After
    public void closeDatabase() throws Exception {
        // Resetting again after the test lets any pending list refresh land on this test's screens
        // before the sandbox moves on.
        TestSupport.resetAppState();
    }

    @Test
    public void toolbarIconsSwitchPagesAndShowWhichIsSelected() {
        // vpPager is a static field on the activity class, so it is read directly rather than
        // through the activity instance.
        assertEquals(0, MainActivityDrawer.vpPager.getCurrentItem());
        assertIcon(R.id.tool_img_clock, R.drawable.ic_clock_tool_select);

        // Swiping is off: a fling to the left leaves the clock page showing.
        long t = SystemClock.uptimeMillis();
        // The touches move from x 300 to x 10 at mid-height over 20 ms, which is a fast leftward
        // fling that would turn to page 1 if swiping were allowed.
        int y = MainActivityDrawer.vpPager.getHeight() / 2;
        MainActivityDrawer.vpPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        MainActivityDrawer.vpPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        MainActivityDrawer.vpPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling a full second lets any page-settling animation finish before the page is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, MainActivityDrawer.vpPager.getCurrentItem());

        activity.findViewById(R.id.tool_img_meeting).performClick();
        assertEquals(1, MainActivityDrawer.vpPager.getCurrentItem());
        assertIcon(R.id.tool_img_meeting, R.drawable.ic_meeting_tool_select);
        // Selecting a page also swaps the previous page's icon back to its unselected drawable.
        assertIcon(R.id.tool_img_clock, R.drawable.ic_clock_tool_unselect);

        activity.findViewById(R.id.tool_img_setting).performClick();
        assertEquals(2, MainActivityDrawer.vpPager.getCurrentItem());
        assertIcon(R.id.tool_img_setting, R.drawable.ic_setting_tool_select);
        assertIcon(R.id.tool_img_meeting, R.drawable.ic_meeting_tool_unselect);
    }

    @Test
    public void popupMenuSharesRatesAndOpensPrivacyPolicy() {
        chooseFromMenu("Share app");
        // getNextStartedActivity removes the intent it returns, so each later call reads only what
        // the next menu action started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT; its text must carry the app
        // name and the store page link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.soundpass.bandmake"));

        chooseFromMenu("Rate us");
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_now).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.soundpass.bandmake", view.getDataString());
        assertTrue(!rate.isShowing());
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the store intent fails and the app's toast path runs.
        shadowOf(activity.getApplication()).checkActivities(true); // no store app on the device
        chooseFromMenu("Rate us");
        Dialog noStore = ShadowDialog.getLatestDialog();
        noStore.findViewById(R.id.rate_now).performClick();
        assertEquals("No app found to open the store!", ShadowToast.getTextOfLatestToast());
        assertTrue(!noStore.isShowing());
        // Checking is turned off again so the privacy policy start below is recorded without
        // needing a resolving activity.
        shadowOf(activity.getApplication()).checkActivities(false);

        chooseFromMenu("Privacy policy");
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The recorded intent is used to launch the policy screen; more than 100 characters shows
        // the policy text was loaded.
        PrivacyPolicyActivity policyScreen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertTrue(((TextView) policyScreen.findViewById(R.id.privacypolicy)).getText().length() > 100);
    }

    private void assertIcon(int viewId, int drawableId) {
        ImageView icon = activity.findViewById(viewId);
        // Drawables are compared by the resource id they were created from, which tells the
        // selected and unselected icons apart.
        assertEquals(drawableId, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Opens the list menu with its icon and taps the item with the given title, as a person would. */
    private void chooseFromMenu(String title) {
        // The icon ignores taps within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.listmenu).performClick();
        // Idling lets the popup window be added before searching for it.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        ListView list = null;
        // The popup is a separate window, not part of the activity's view tree, so every root view
        // the window manager holds is searched.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            ListView found = findList(root);
            if (found != null) {
                // A later window's list replaces an earlier one's, so the most recently added
                // popup is used.
                list = found;
            }
        }
        assertNotNull(list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items match by their string form, so each adapter item must print as its menu title.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A null view still fires the list's item click listener with the position and id.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An unknown title fails the test rather than leaving it to pass silently.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search in child order; the first ListView found wins, including the view itself.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
