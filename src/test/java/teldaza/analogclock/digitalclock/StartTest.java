package teldaza.analogclock.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnClockPage() {
        ActivityController<MainActivityDrawer> controller = Robolectric.buildActivity(MainActivityDrawer.class).setup();
        MainActivityDrawer activity = controller.get();
        assertEquals(0, MainActivityDrawer.vpPager.getCurrentItem());
        activity.findViewById(R.id.tool_img_meeting).performClick();
        assertEquals(1, MainActivityDrawer.vpPager.getCurrentItem());
        ImageView meeting = activity.findViewById(R.id.tool_img_meeting);
        assertEquals(R.drawable.ic_meeting_tool_select, shadowOf(meeting.getDrawable()).getCreatedFromResId());
    }
}
