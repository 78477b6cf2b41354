/*
 * Supplies the main screen's ViewPager with a new fragment for each page index.
 * FragmentPagerAdapter calls getItem only when no fragment exists yet for that index.
 */
package teldaza.analogclock.digitalclock.ViewPagers;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import teldaza.analogclock.digitalclock.Fragments.ClockFragment;
import teldaza.analogclock.digitalclock.Fragments.MeetingFragment;
import teldaza.analogclock.digitalclock.Fragments.SettingFragment;

/**
 * The three pages of the main screen: 0 clock, 1 meeting, 2 setting.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any index other than 1 or 2, including 0, gives the clock page.
        switch (position) {
            case 1:
                return new MeetingFragment();
            case 2:
                return new SettingFragment();
            default:
                return new ClockFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases above, or a larger count would repeat the clock page.
        return 3;
    }
}
