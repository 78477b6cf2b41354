/*
 * Hosts a pager of tabs (clock, meeting, settings) driven by a row of three icon buttons, plus a
 * header with a back button and a popup menu. Icon clicks and the pager's page-selection callback
 * both reset every icon to its unselected look through showHideTabs and then highlight one. Before
 * switching page, each icon click reattaches the same adapter through refreshFragment. The popup
 * menu shares the app, shows a rate dialog or opens the privacy policy screen. The activity keeps
 * itself and the pager in static fields, which outlive this instance.
 */
package teldaza.analogclock.digitalclock.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Classes.CustomViewPager;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.ViewPagers.MainViewPagerAdapter;

public class MainActivityDrawer extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private static final String TAG = MainActivityDrawer.class.getName();
    private ImageView listmenu;
    private ImageView backbtn;
    /**
     * One timestamp serves both listmenu and backbtn, so a tap on either is ignored within 1000 ms
     * of the last accepted tap on either.
     */
    private long mLastClickTime = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor ed;
    /**
     * Assigned in onCreate, so it holds the most recently created instance of this activity.
     */
    public static Activity fa;

    /**
     * Static and assigned in initView; a newer instance overwrites it.
     */
    public static CustomViewPager vpPager;
    public MainViewPagerAdapter adapterViewPager;

    ImageView tool_img_clock,tool_img_meeting,tool_img_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fa = this;
        setContentView(R.layout.activity_main_drawer);
        // initView must run first, since the animation calls and the pager setup below use the
        // fields it assigns.
        initView();
        // Each icon gets its own scale_in animation attached.
        initAnimation(tool_img_meeting);
        initAnimation(tool_img_clock);
        initAnimation(tool_img_setting);

        adapterViewPager = new MainViewPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive rather than destroyed when
        // off screen.
        vpPager.setOffscreenPageLimit(3);
        // Page changes come from the icon clicks calling setCurrentItem, not from swiping.
        vpPager.setPagingEnabled(false);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the icon click handlers for positions 0 to 2: clear all icons, then
                // highlight the one for this page. Any other position changes nothing.
                if (position == 0) {
                    showHideTabs();
                    tool_img_clock.setImageDrawable(getResources().getDrawable(R.drawable.ic_clock_tool_select));
                    tool_img_clock.setBackground(getResources().getDrawable(R.drawable.ic_tool_select_bg));
                } else if (position == 1) {
                    showHideTabs();
                    tool_img_meeting.setImageDrawable(getResources().getDrawable(R.drawable.ic_meeting_tool_select));
                    tool_img_meeting.setBackground(getResources().getDrawable(R.drawable.ic_tool_select_bg));
                } else if (position == 2) {
                    showHideTabs();
                    tool_img_setting.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_tool_select));
                    tool_img_setting.setBackground(getResources().getDrawable(R.drawable.ic_tool_select_bg));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAnimation(View v)
    {
        // A fresh Animation is loaded on each call, so each view owns its instance.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in);
        v.setAnimation(animation);
    }

    /**
     * Leaves all three icons unselected with no background; every caller then highlights exactly
     * one, keeping a single icon marked.
     */
    private void showHideTabs()
    {
        tool_img_clock.setImageDrawable(getResources().getDrawable(R.drawable.ic_clock_tool_unselect));
        tool_img_meeting.setImageDrawable(getResources().getDrawable(R.drawable.ic_meeting_tool_unselect));
        tool_img_setting.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_tool_unselect));

        tool_img_clock.setBackground(null);
        tool_img_meeting.setBackground(null);
        tool_img_setting.setBackground(null);
    }
    private void initView() {
        listmenu = findViewById(R.id.listmenu);
        backbtn = findViewById(R.id.backbtn);
        listmenu.setOnClickListener(this);
        backbtn.setOnClickListener(this);

        vpPager = findViewById(R.id.vpPager);
        tool_img_clock = findViewById(R.id.tool_img_clock);
        tool_img_clock.setOnClickListener(this);
        tool_img_meeting = findViewById(R.id.tool_img_meeting);
        tool_img_meeting.setOnClickListener(this);
        tool_img_setting = findViewById(R.id.tool_img_setting);
        tool_img_setting.setOnClickListener(this);
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.listmenu:
                // Debounce: if a tap was accepted at 5000 ms, a tap at 5600 ms gives 600 < 1000
                // and is dropped, and mLastClickTime stays 5000, so a tap at 6001 is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showPopup(listmenu);
                break;
            case R.id.backbtn:

                // Shares mLastClickTime with the menu button, so opening the menu also blocks the
                // back button for a second.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
                break;
            case R.id.tool_img_clock:
                showHideTabs();
                tool_img_clock.setImageDrawable(getResources().getDrawable(R.drawable.ic_clock_tool_select));
                tool_img_clock.setBackground(getResources().getDrawable(R.drawable.ic_tool_select_bg));
                // Reattaches the adapter first, then selects page 0, so the chosen page is the one
                // shown after the reset.
                refreshFragment();
                vpPager.setCurrentItem(0);
                initAnimation(tool_img_clock);
                break;
            case R.id.tool_img_meeting:
                // Sets a flag on UtilClass before the meeting page is shown; nothing in this class
                // clears it.
                UtilClass.if_Meeting_Tab_Visible = true;
                showHideTabs();
                tool_img_meeting.setImageDrawable(getResources().getDrawable(R.drawable.ic_meeting_tool_select));
                tool_img_meeting.setBackground(getResources().getDrawable(R.drawable.ic_tool_select_bg));
                refreshFragment();
                vpPager.setCurrentItem(1);
                initAnimation(tool_img_meeting);
                break;
            case R.id.tool_img_setting:
                showHideTabs();
                tool_img_setting.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_tool_select));
                tool_img_setting.setBackground(getResources().getDrawable(R.drawable.ic_tool_select_bg));
                refreshFragment();
                vpPager.setCurrentItem(2);
                initAnimation(tool_img_setting);
                break;
        }
    }

    /**
     * The menu is styled through a ContextThemeWrapper with R.style.PopupMenu, and this activity
     * receives its item clicks.
     */
    public void showPopup(View v) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(ctw, v);
            MenuInflater inflater = popup.getMenuInflater();
            popup.setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.menu_items, popup.getMenu());
            popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false for every item, including the ones handled here.
        switch (menuItem.getItemId()) {
            case R.id.action_invite:
                try {
                    // Builds a plain-text share with the app name as subject and a store page
                    // address built from this package name; any exception is printed and the menu
                    // closes normally.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT,getApplicationContext().getResources().getString(R.string.app_name));
                    String sAux = "Download "+getApplicationContext().getResources().getString(R.string.app_name)+" application from  " + " - https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);

                    startActivity(Intent.createChooser(i, "Share Application"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_rate:
                // The dialog gets a transparent window background and a custom window animation;
                // "remind me" only dismisses it and stores nothing.
                final Dialog rateDialog = new Dialog(MainActivityDrawer.this);
                rateDialog.setContentView(R.layout.dialog_rateus);
                rateDialog.getWindow().getAttributes().windowAnimations = R.style.rateusDialogAnimation;
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                rateDialog.show();
                CardView rate_now = rateDialog.findViewById(R.id.rate_now);
                CardView remind_me = rateDialog.findViewById(R.id.remind_me);
                rate_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store listing through a market: URI for this package, then
                        // cancels the dialog. Without a store app, a toast says so.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivityDrawer.this, "No app found to open the store!", Toast.LENGTH_SHORT).show();
                        }
                        rateDialog.cancel();
                    }
                });
                remind_me.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rateDialog.dismiss();
                    }
                });
                break;
            case R.id.privacy_policy:
                // The slide transition must be set right after startActivity to apply to this
                // switch.
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        } return false;

    }
    /**
     * Both overrides only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Setting the same adapter again makes the pager drop its page records and populate them anew
     * from the adapter.
     */
    public void refreshFragment()
    {
        vpPager.setAdapter(adapterViewPager);

    }
}
