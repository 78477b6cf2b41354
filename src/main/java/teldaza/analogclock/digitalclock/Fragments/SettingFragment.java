/*
 * Shows the settings screen and keeps three choices in the private "PREF_SETTINGS" store: hour
 * format (0 = 12-hour, 1 = 24-hour), theme (0 = night, 1 = day) and the timezone offset switch (0
 * = off, 1 = on). onCreateView inflates the layout and keeps its context, which the entrance
 * animations need later. onViewCreated then finds the views, restores each control from its stored
 * integer and only afterwards registers the change listeners, each writing through one shared
 * editor. Night mode is applied app-wide through AppCompatDelegate both on restore and on every
 * theme change. Other rows open a rating dialog, a share chooser and the privacy policy screen.
 */
package teldaza.analogclock.digitalclock.Fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Activity.PrivacyPolicyActivity;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private SwitchCompat switch_timezoneoffset;
    public RadioGroup radiogroup_timeformat, radiogroup_themeformat;
    public RadioButton rd_12, rd_24, rd_night, rd_day;
    public SharedPreferences prefs;
    public TextView share, rateus;
    /**
     * One editor shared by all the listeners below; each apply() writes what this editor holds
     * without blocking the UI thread.
     */
    public SharedPreferences.Editor ed;
    public FrameLayout root_frame;
    public LinearLayout content_frame;
    View view;
    /**
     * Taken from the inflated view in onCreateView; the animation helpers load resources through
     * it, so they may only run after the view exists.
     */
    Context context;
    public CardView card1, card2, card3;
    public TextView header;
    public TextView privacypolicy;
    private final long mLastClickTime = 0;

    /**
     * Must run before anything in onViewCreated touches the controls; findViewById gives null for
     * any id missing from the inflated layout.
     */
    private void initViews(View v) {
        radiogroup_timeformat = v.findViewById(R.id.radiogroup_timeformat);
        radiogroup_themeformat = v.findViewById(R.id.radiogroup_themeformat);
        rd_12 = v.findViewById(R.id.rd_12);
        rd_24 = v.findViewById(R.id.rd_24);
        rd_night = v.findViewById(R.id.rd_night);
        rd_day = v.findViewById(R.id.rd_day);
        switch_timezoneoffset = v.findViewById(R.id.switch_timezoneoffset);

        root_frame = v.findViewById(R.id.root_frame);
        content_frame = v.findViewById(R.id.content_frame);
        header = v.findViewById(R.id.header);

        card1 = v.findViewById(R.id.card1);
        card2 = v.findViewById(R.id.card2);
        card3 = v.findViewById(R.id.card3);
        privacypolicy = v.findViewById(R.id.privacypolicy);
        share = v.findViewById(R.id.share);
        rateus = v.findViewById(R.id.rateus);
    }

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        context = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences come from the host activity, so the fragment must already be attached; each
        // read below supplies its own first-run default.
        prefs = getActivity().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        ed = prefs.edit();
        Log.e("onViewCreated", "onViewCreated: ");
        initViews(view);
        // The header fades in and the three cards scale in; the animations are attached rather
        // than started, so they play when the views are first drawn.
        initfadeAnimation(header);
        initAnimation(card1);
        initAnimation(card2);
        initAnimation(card3);

        // A stored theme other than 0 or 1 leaves the mode unspecified, with neither radio button
        // checked.
        setNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // With the default of 0, a fresh install starts in night mode with the night button
        // checked.
        int ThemeFormatSetting = prefs.getInt("SETTING_SCREEN_THEMEFORMAT", 0);
        switch (ThemeFormatSetting) {
            case 0:
                rd_night.setChecked(true);
                rd_day.setChecked(false);
                setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 1:
                rd_day.setChecked(true);
                rd_night.setChecked(false);
                setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                Log.e("yyyyryr", "onViewCreated: case 1");
                break;

        }


        // With the default of 0, the 12-hour button is selected when nothing has been stored.
        int HourFormatSetting = prefs.getInt("SETTING_SCREEN_HOURFORMAT", 0);
        switch (HourFormatSetting) {
            case 0:
                rd_12.setChecked(true);
                rd_24.setChecked(false);
                break;
            case 1:
                rd_12.setChecked(false);
                rd_24.setChecked(true);
                break;

        }
        // Registered only after the buttons were set above, so restoring the saved state does not
        // fire this listener and rewrite the same value.
        radiogroup_timeformat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Check which radio button was clicked
                switch (checkedId) {
                    // Stores 0 here and 1 for rd_24; the restore switch above maps these numbers
                    // back to buttons, so both places must change together.
                    case R.id.rd_12:
                        // 12  format timezone
                        ed.remove("SETTING_SCREEN_HOURFORMAT");
                        ed.putInt("SETTING_SCREEN_HOURFORMAT", 0);

                        ed.apply();

                        break;
                    case R.id.rd_24:
                        // 24 format timezone
                        ed.remove("SETTING_SCREEN_HOURFORMAT");
                        ed.putInt("SETTING_SCREEN_HOURFORMAT", 1);
                        ed.apply();

                        break;

                }
            }
        });
        // The mode is applied before it is saved, so a theme change affects the whole app at once;
        // day stores 1 and night 0, matching the restore switch above.
        radiogroup_themeformat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Check which radio button was clicked
                switch (checkedId) {
                    case R.id.rd_day:
                        setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        ed.remove("SETTING_SCREEN_THEMEFORMAT");
                        ed.putInt("SETTING_SCREEN_THEMEFORMAT", 1);

                        ed.apply();

                        break;
                    case R.id.rd_night:
                        setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        ed.remove("SETTING_SCREEN_THEMEFORMAT");
                        ed.putInt("SETTING_SCREEN_THEMEFORMAT", 0);
                        ed.apply();

                        break;

                }
            }
        });


        // With the default of 1, the switch starts on until the user turns it off.
        int TimezoneSetting = prefs.getInt("SETTING_SCREEN_TIMEZONE", 1);
        switch (TimezoneSetting) {
            case 0:
                switch_timezoneoffset.setChecked(false);
                break;
            case 1:
                switch_timezoneoffset.setChecked(true);
                break;

        }

        // Also registered after the restore, so only user toggles write; checked stores 1,
        // unchecked stores 0.
        switch_timezoneoffset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Is the toggle on?
                if (!isChecked) {
                    ed.remove("SETTING_SCREEN_TIMEZONE");
                    ed.putInt("SETTING_SCREEN_TIMEZONE", 0);
                    ed.apply();
                } else {
                    ed.remove("SETTING_SCREEN_TIMEZONE");
                    ed.putInt("SETTING_SCREEN_TIMEZONE", 1);
                    ed.apply();
                }
            }
        });





        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new dialog is built on every tap; its cards exist only after setContentView,
                // so they are looked up from the dialog afterwards.
                Dialog rateDialog = new Dialog(getActivity());
                rateDialog.setContentView(R.layout.dialog_rateus);
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                rateDialog.show();

                CardView rate_now = rateDialog.findViewById(R.id.rate_now);
                CardView remind_me = rateDialog.findViewById(R.id.remind_me);
                rate_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The market: URI opens a store app at this package's page; if no app
                            // handles it, a toast is shown instead and the dialog still closes
                            // below.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No app found to open the store!", Toast.LENGTH_SHORT).show();
                        }

                        rateDialog.cancel();


                    }
                });

                // Only closes the dialog; nothing is stored, so the same dialog appears again on
                // the next tap.
                remind_me.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        rateDialog.dismiss();

                    }
                });


            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares the app name and its store web link as plain text through a chooser
                    // so the user picks the target app; any exception here is caught and ignored.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getActivity().getApplicationContext().getResources().getString(R.string.app_name));
                    String body = "Download " + getActivity().getApplicationContext().getResources().getString(R.string.app_name) + " application from   - https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(i, "Share Application"));

                } catch (Exception e) {

                }
            }
        });
        privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the privacy policy as a separate activity on top of the host.
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
            }
        });
    }

    /**
     * Reveals root_frame as a growing circle centred at content_frame's right and bottom
     * coordinates; the radius is root_frame's diagonal, so the circle covers the frame even from a
     * corner, e.g. 1080 by 1920 gives hypot of about 2202.
     */
    private void setRevealAnimation() {


        int cx = content_frame.getRight();
        int cy = content_frame.getBottom();
        int radius = (int) Math.hypot(root_frame.getWidth(), root_frame.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(root_frame, cx, cy, 0, radius);

        anim.start();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * setDefaultNightMode is process-wide, affecting every AppCompat activity and not only this
     * fragment's host.
     */
    private void setNightMode(int nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode);

    }

    /**
     * Loads scale_in through the stored context; setAnimation attaches it so it runs when the view
     * is next drawn rather than immediately.
     */
    private void initAnimation(View target) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
        target.setAnimation(animation);
    }

    /**
     * Same as initAnimation but with the platform fade-in animation.
     */
    private void initfadeAnimation(View target) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        target.setAnimation(animation);
    }
}
