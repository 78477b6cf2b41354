/*
 * Configures one home-screen clock widget, whose id comes from the launching intent, and lets the
 * user preview and save it as a digital or analog clock with a time zone, name, 12/24-hour format,
 * date line, font, size and colors. onCreate binds the views, reports a cancelled result up front,
 * then setDefaultData loads any saved JSON model for that id into the fields and the live preview.
 * Clicks, switches, the slider and the picker callbacks each update a field and redraw the
 * preview, so the fields always hold what will be saved. The text of timezonetv acts as the
 * current zone id, read by the analog color setters and by saveWidgetData. saveWidgetData stores
 * the model as JSON, builds RemoteViews for the widget, pushes them through AppWidgetManager and
 * returns RESULT_OK.
 */
package teldaza.analogclock.digitalclock.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.gson.Gson;
import com.soundpass.bandmake.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import teldaza.analogclock.digitalclock.Adapter.FontStyleAdapter;
import teldaza.analogclock.digitalclock.Adapter.TimezonePickerAdapter;
import teldaza.analogclock.digitalclock.Classes.AnalogClock;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Interfaces.FontStylePositionListener;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.Models.Single_ClockModel;
import teldaza.analogclock.digitalclock.Views.Dialog_timezone;

/**
 * Acts as its own click handler and as the callback target for the time zone and font pickers,
 * whose adapters receive this activity.
 */
public class Edit_Single_WidgetActivity extends AppCompatActivity implements View.OnClickListener, TextTimezonePositionListener, FontStylePositionListener {

    /**
     * Length at which the name watcher starts to warn; the watcher only shows a toast, so nothing
     * in this class stops longer input.
     */
    private static final int CLOCK_NAME_MAXLENGTH = 15;

    SharedPreferences pref2;
    /**
     * Preferences file holding one JSON model per widget; the key is KEY_BUTTON_TEXT plus the
     * widget id, so id 42 gives "keyButtonText42".
     */
    public static final String SHARED_PREFS = "prefs";
    public static final String KEY_BUTTON_TEXT = "keyButtonText";

    /**
     * Shared by every debounced button in onClick, so a tap on any of them within 1000 ms of the
     * last accepted tap on another is dropped too.
     */
    private long mLastClickTime = 0;
    /**
     * Stays 0 when the launching intent has no extras.
     */
    private int appWidgetId = 0;

    CardView card1, card2, card3, bg_card, dclock_bgcolorpickll, dclock_fontcolorpickll, dclock_dialcolorpickll, dclock_dialnumbercolorpickll, dclock_hourcolorpickll,
            dclock_mincolorpickll, dclock_secondcolorpickll, dclock_secondcolorpick11;
    FrameLayout preview;
    TextView savebtn;
    TextView header;
    ImageView homebtn;
    /**
     * Index into TimeZone.getAvailableIDs(), handed to the zone picker as its initial selection;
     * replaced from preferences or by onTimezoneClick.
     */
    public int timezoneposition = 250;
    /**
     * Index into the eight-name font list built in onClick; 0 is "Ubuntu", which matches the
     * default fontstyle.
     */
    public int fontposition = 0;
    LinearLayout timezoneselect_ll, customtimezoneselect_ll, fontselect_ll;
    ImageView dclock_bgcolorpick, dclock_fontcolorpick, dclock_dialcolorpick, dclock_dialnumbercolorpick, dclock_hourcolorpick, dclock_mincolorpick, dclock_secondcolorpick;

    public Dialog_timezone dialog_timezone, dialog_fontstyle;
    public InputMethodManager mInputMethodManager;

    TextView dclock_fontstylepick, customtimezonetv, timezonetv;
    private TextClock clock;
    private TextClock clock_date;
    private TextView custom_cityname;
    private ImageView imgtemp;
    private AnalogClock analogclock;
    public String timezone_time;

    public RadioGroup radiogroup_clockformat;
    public RadioButton rd_digital, rd_analog;

    /**
     * Together with the color, font and size fields these flags are exactly what saveWidgetData
     * writes; the listeners and setDefaultData keep them in step with the controls.
     */
    public boolean isDigital = true, is24Hr = false, isDispDate = true;
    private SwitchCompat switch_timeformat, switch_dispdate;

    String timezonedefaultid = "Asia/Kolkata";
    /**
     * Defaults used for the preview when no model is saved, and written unchanged if the user
     * never opens a picker.
     */
    int bgcolor = Color.GRAY, textcolor = Color.WHITE, dialcolor = Color.WHITE, dialNumbercolor = Color.BLACK, hourhandcolor = Color.BLACK, minhandcolor = Color.BLACK,
            sechandcolor = Color.RED;

    String fontstyle = "Ubuntu";
    /**
     * Size in sp for the date and name; the clock text is always drawn 7 sp larger.
     */
    int fontSize = 15;
    public TextView progresstext;
    public IndicatorSeekBar dclock_fontsizepick;
    SharedPreferences preffontandtimezonepositions;
    SharedPreferences.Editor editor_postions;
    RelativeLayout timeformatlayout;
    LinearLayout analogclock_colors_ll;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    /**
     * A {@link TextWatcher} which displays a warning toast once the clock name
     * reaches {@link #CLOCK_NAME_MAXLENGTH} characters.
     */
    private final TextWatcher mTitleChangedListener = new TextWatcher() {

        // Runs on every edit, so once the text is at or past the limit each further keystroke
        // shows the toast again.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() >= CLOCK_NAME_MAXLENGTH)
                Toast.makeText(Edit_Single_WidgetActivity.this, getResources().getString(R.string.clockname_maxlength), Toast.LENGTH_SHORT).show();
        }

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };


    /**
     * Views are bound before the animations and setDefaultData, which touch them; the radio,
     * switch and slider listeners are attached only after setDefaultData, so restoring the saved
     * states does not fire them and the preview is updated directly instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digital_widget);

        // Holds the font and zone list positions; the editor is kept for saveWidgetData.
        preffontandtimezonepositions = getSharedPreferences("PREF_SETTINGS_POSITON", Context.MODE_PRIVATE);
        editor_postions = preffontandtimezonepositions.edit();


        initView();
        initAnimation(savebtn);
        initAnimation(card1);
        initAnimation(card2);
        initAnimation(card3);
        initfadeAnimation(header);

        setupPreviewFrame();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Falls back to INVALID_APPWIDGET_ID when the extra is missing.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Reports a cancel carrying the id first, so leaving by back or home leaves this result in
        // place; only saveWidgetData replaces it with RESULT_OK.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_CANCELED, resultValue);

        // finish() does not return from onCreate, so the remaining setup below still runs before
        // the activity closes.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        setDefaultData();

        radiogroup_clockformat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids change the mode; any other id leaves isDigital as
                // it is.
                switch (checkedId) {
                    case R.id.rd_analog:
                        isDigital = false;
                        setAnalogorDigital(isDigital);
                        break;

                    case R.id.rd_digital:
                        isDigital = true;
                        setAnalogorDigital(isDigital);
                        break;
                }
            }
        });


        switch_timeformat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store the switch state and reapply the clock patterns to the
                // preview.
                if (!isChecked) {
                    is24Hr = false;
                    setClock24Hr(is24Hr);
                } else {
                    is24Hr = true;
                    setClock24Hr(is24Hr);
                }
            }
        });

        switch_dispdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the switch state and shows or hides the preview date line.
                if (!isChecked) {
                    isDispDate = false;
                    setDateVisibility(isDispDate);
                } else {
                    isDispDate = true;
                    setDateVisibility(isDispDate);
                }
            }
        });

        dclock_fontsizepick.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only user drags are applied, so a programmatic setProgress does not reach the
                // preview through here.
                if (seekParams.fromUser) {
                    // With progress 15 the label reads 50%, since (15 − 10) × 100 / 10 = 50.
                    progresstext.setText(calculatePercentageProgress(seekParams.progress) + "%");

                    fontSize = seekParams.progress;
                    setFontSize(seekParams.progress);

                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

    }

    /**
     * Loads the saved model for this widget id; Gson returns null for the empty default string, so
     * a first configuration takes the else branch and shows the field defaults.
     */
    private void setDefaultData() {
        pref2 = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences prefs = this.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        String json = prefs.getString(KEY_BUTTON_TEXT + appWidgetId, "");
        Single_ClockModel object = new Gson().fromJson(json, Single_ClockModel.class);


        // Each control is set and its field assigned explicitly, because the listeners that would
        // do this are not yet attached.
        if (object != null) {
            Log.e("Single_Clock", "onCreate: " + appWidgetId + " data : " + object.getTextcolor());

            if (object.isIsdigital()) {
                rd_digital.setChecked(true);
                rd_analog.setChecked(false);
                isDigital = true;
            } else {
                rd_digital.setChecked(false);
                rd_analog.setChecked(true);
                isDigital = false;
            }

            if (object.isHrformat()) {
                switch_timeformat.setChecked(true);
                is24Hr = true;
            } else {
                switch_timeformat.setChecked(false);
                is24Hr = false;
            }

            if (object.isIsdate()) {
                switch_dispdate.setChecked(true);
                isDispDate = true;
            } else {
                switch_dispdate.setChecked(false);
                isDispDate = false;
            }

            // The positions come from fixed keys, not keyed by widget id, so they hold the last
            // values saved by any single-clock widget.
            fontposition = preffontandtimezonepositions.getInt("SINGLEFONTSTYLEPOSITON", fontposition);
            timezoneposition = preffontandtimezonepositions.getInt("TIMEZONEPOSITION", fontposition);

            // The saved name goes into both the preview label and the picker row.
            custom_cityname.setText(object.getCountryName());
            customtimezonetv.setText(object.getCountryName());

            // Must run before the analog color setters below, because it writes the zone id into
            // timezonetv, which they read to draw the analog bitmap.
            setClockFormat(object.getTimezoneId());
            setAnalogorDigital(isDigital);
            setDateVisibility(isDispDate);
            setClock24Hr(is24Hr);
            // The slider, its percent label and the preview sizes are set separately, since no
            // listener links them at this point.
            dclock_fontsizepick.setProgress(object.getFontsize());
            progresstext.setText(calculatePercentageProgress(object.getFontsize()) + "%");
            setFontSize(object.getFontsize());
            fontstyle = object.getFontstyle();
            setFontStyle(fontstyle);
            // Each setter stores its color before the next runs, so the last one,
            // changeSecHandColor, draws the bitmap with all five saved analog colors.
            changeFontColor(object.getTextcolor());
            changeBackgroundColor(object.getBgcolor());
            changeDialcolor(object.getDialcolor());
            changeDialNumbercolor(object.getDialNumbercolor());
            changeHourHandcolor(object.getHourhandcolor());
            changeMinHandcolor(object.getMinhandcolor());
            changeSecHandColor(object.getSechandcolor());
            setFontSize(object.getFontsize());

        } else {
            // No saved model: the analog preview is drawn with the field defaults and whatever
            // text timezonetv currently holds.
            changeDialcolor(dialcolor);
            changeDialNumbercolor(dialNumbercolor);
            changeHourHandcolor(hourhandcolor);
            changeMinHandcolor(minhandcolor);
            changeSecHandColor(sechandcolor);
            // With the default fontSize of 15 the label shows 50% and the slider sits at 15.
            progresstext.setText(calculatePercentageProgress(fontSize) + "%");
            dclock_fontsizepick.setProgress(fontSize);
        }
    }

    /**
     * Binds every view field and registers this activity as the click listener for home, save and
     * each picker row; it must run before anything below reads these fields.
     */
    private void initView() {

        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        header = findViewById(R.id.header);

        progresstext = findViewById(R.id.progresstext);

        homebtn = findViewById(R.id.homebtn);
        homebtn.setOnClickListener(this);

        preview = findViewById(R.id.preview_view);
        bg_card = findViewById(R.id.bg_card);

        timeformatlayout = findViewById(R.id.timeformatlayout);
        analogclock_colors_ll = findViewById(R.id.analogclock_colors_ll);


        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(this);

        customtimezonetv = findViewById(R.id.customtimezonetv);
        timezonetv = findViewById(R.id.timezonetv);

        dclock_bgcolorpick = findViewById(R.id.dclock_bgcolorpick);
        dclock_bgcolorpickll = findViewById(R.id.dclock_bgcolorpickll);
        dclock_bgcolorpickll.setOnClickListener(this);

        dclock_fontcolorpick = findViewById(R.id.dclock_fontcolorpick);
        dclock_fontcolorpickll = findViewById(R.id.dclock_fontcolorpickll);
        dclock_fontcolorpickll.setOnClickListener(this);

        dclock_fontstylepick = findViewById(R.id.dclock_fontstylepick);

        timezoneselect_ll = findViewById(R.id.timezoneselect_ll);
        customtimezoneselect_ll = findViewById(R.id.customtimezoneselect_ll);
        fontselect_ll = findViewById(R.id.fontselect_ll);

        timezoneselect_ll.setOnClickListener(this);
        customtimezoneselect_ll.setOnClickListener(this);
        fontselect_ll.setOnClickListener(this);

        dclock_dialcolorpick = findViewById(R.id.dclock_dialcolorpick);
        dclock_dialcolorpickll = findViewById(R.id.dclock_dialcolorpickll);
        dclock_dialcolorpickll.setOnClickListener(this);

        dclock_dialnumbercolorpick = findViewById(R.id.dclock_dialnumbercolorpick);
        dclock_dialnumbercolorpickll = findViewById(R.id.dclock_dialnumbercolorpickll);
        dclock_dialnumbercolorpickll.setOnClickListener(this);

        dclock_hourcolorpick = findViewById(R.id.dclock_hourcolorpick);
        dclock_hourcolorpickll = findViewById(R.id.dclock_hourcolorpickll);
        dclock_hourcolorpickll.setOnClickListener(this);

        dclock_mincolorpick = findViewById(R.id.dclock_mincolorpick);
        dclock_mincolorpickll = findViewById(R.id.dclock_mincolorpickll);
        dclock_mincolorpickll.setOnClickListener(this);

        dclock_secondcolorpick = findViewById(R.id.dclock_secondcolorpick);
        dclock_secondcolorpickll = findViewById(R.id.dclock_secondcolorpickll);
        dclock_secondcolorpickll.setOnClickListener(this);

        custom_cityname = findViewById(R.id.custom_cityname);
        clock = findViewById(R.id.clock);
        clock_date = findViewById(R.id.clock_date);
        analogclock = findViewById(R.id.analogclock);
        imgtemp = findViewById(R.id.imgtemp);

        radiogroup_clockformat = findViewById(R.id.radiogroup_clockformat);
        rd_digital = findViewById(R.id.rd_digital);
        rd_analog = findViewById(R.id.rd_analog);

        switch_timeformat = findViewById(R.id.switch_timeformat);
        switch_dispdate = findViewById(R.id.switch_dispdate);
        dclock_fontsizepick = findViewById(R.id.dclock_fontsizepick);

    }

    /**
     * Dispatches by view id; each branch first applies the shared 1000 ms debounce.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homebtn:
                // Taps at 5000 ms and 5600 ms differ by 600, so the second is ignored and
                // mLastClickTime stays 5000; a tap at 6100 is then accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Opens the main screen and closes this one; the result left from onCreate is
                // still RESULT_CANCELED.
                startActivity(new Intent(Edit_Single_WidgetActivity.this, MainActivityDrawer.class));
                finish();
                break;

            case R.id.savebtn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                saveWidgetData();
                break;

            case R.id.customtimezoneselect_ll:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Builds a small dialog for typing a custom clock name, with transparent window
                // background and wrap-content size.
                Dialog d_dialog = new Dialog(this);
                d_dialog.setContentView(R.layout.dialog_addclockname);
                d_dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                d_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                d_dialog.setCancelable(true);
                // Back cancels the dialog, but a touch outside it does not.
                d_dialog.setCanceledOnTouchOutside(false);

                CardView okButton = d_dialog.findViewById(R.id.dialog_ok);
                CardView cancelButton = d_dialog.findViewById(R.id.dialog_cancel);
                EditText d_mTitle = d_dialog.findViewById(R.id.edit_timezone_label);

                mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard open; the OK and cancel handlers below hide it again.
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                // Prefills the field with the current name so the user edits rather than retypes
                // it.
                d_mTitle.setText(customtimezonetv.getText().toString());
                d_mTitle.isFocusableInTouchMode();
                d_mTitle.setFocusable(true);
                d_mTitle.requestFocus();
                d_mTitle.addTextChangedListener(mTitleChangedListener);

                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        d_dialog.dismiss();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only an exactly empty string is rejected; the dialog then stays open for
                        // another try.
                        if (d_mTitle.getText().toString().equals("")) {
                            Toast.makeText(Edit_Single_WidgetActivity.this, "Timezone name should not be empty!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The name goes into both the picker row, which saveWidgetData reads,
                            // and the preview label.
                            customtimezonetv.setText(d_mTitle.getText().toString());
                            custom_cityname.setText(d_mTitle.getText().toString());
                            d_dialog.dismiss();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        }
                    }
                });

                d_dialog.show();
                break;

            case R.id.dclock_bgcolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // true means background color, false means text color.
                showColorPickerDialog(true);
                break;
            case R.id.dclock_dialcolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The position of the single true flag picks which analog part gets the color.
                showColorPickerDialogForanalog(true, false, false, false, false);
                break;
            case R.id.dclock_dialnumbercolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, true, false, false, false);
                break;
            case R.id.dclock_hourcolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, false, true, false, false);
                break;
            case R.id.dclock_mincolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, false, false, true, false);
                break;
            case R.id.dclock_secondcolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, false, false, false, true);
                break;
            case R.id.dclock_fontcolorpickll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialog(false);
                break;
            case R.id.fontselect_ll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                // The order of these names defines fontposition; the chosen name is later passed
                // to UtilClass for the typeface and for the widget layout.
                ArrayList<String> list = new ArrayList<>();
                list.add("Ubuntu");
                list.add("Prestige Elite");
                list.add("Archivo Narrow");
                list.add("Stardos Stencil");
                list.add("Iceland");
                list.add("Merienda Bold");
                list.add("Roboto");
                list.add("Nexa Rust");

                final FontStyleAdapter adapter = new FontStyleAdapter(this, list, fontposition, this);


                // The same dialog class is reused with the font adapter and the current font
                // position.
                dialog_fontstyle = new Dialog_timezone(this, adapter, fontposition, list, true);
                dialog_fontstyle.setCancelable(true);
                dialog_fontstyle.setCanceledOnTouchOutside(true);
                dialog_fontstyle.show();

                break;
            case R.id.timezoneselect_ll:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // A mutable copy of all zone ids; filter always searches this full list, not the
                // last filtered result.
                ArrayList<String> adapter_TimezoneList = new ArrayList<String>(Arrays.asList(TimeZone.getAvailableIDs()));
                final TimezonePickerAdapter timezonePickerAdapter = new TimezonePickerAdapter(this, adapter_TimezoneList, timezoneposition, this);

                dialog_timezone = new Dialog_timezone(this, timezonePickerAdapter, timezoneposition, adapter_TimezoneList, false);
                dialog_timezone.setCanceledOnTouchOutside(true);
                dialog_timezone.setCancelable(true);
                dialog_timezone.show();

                dialog_timezone.edit_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Refilters on the whole search text after each change.
                        filter(s.toString(), timezonePickerAdapter, adapter_TimezoneList);
                    }
                });

                break;

        }
    }

    /**
     * Expects exactly one flag to be true; if several are, the first in the if chain wins. The
     * picker always opens at white rather than the current color, and the preview changes only on
     * ok because onColorSelected does nothing.
     */
    private void showColorPickerDialogForanalog(boolean isDial, boolean isDialNumber, boolean isHour, boolean isMin, boolean isSecond) {
        ColorPickerDialogBuilder
                .with(Edit_Single_WidgetActivity.this)
                .setTitle("Choose color")
                .initialColor(Color.WHITE)
                .showAlphaSlider(false)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (isDial) {
                            changeDialcolor(selectedColor);
                        } else if (isDialNumber) {
                            changeDialNumbercolor(selectedColor);
                        } else if (isHour) {
                            changeHourHandcolor(selectedColor);
                        } else if (isMin) {
                            changeMinHandcolor(selectedColor);
                        } else if (isSecond) {
                            changeSecHandColor(selectedColor);
                        }
                        // The chosen color is applied before the dialog closes.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();

    }

    /**
     * Each color setter redraws the analog preview with the new color in its own slot and the
     * current fields in the others. The redraw uses the zone that setClockFormat wrote to
     * timezonetv.
     */
    private void changeDialcolor(int selectedColor) {
        dialcolor = selectedColor;
        imgtemp.setImageBitmap(UtilClass.buildUpdate(this, timezonetv.getText().toString(), selectedColor, dialNumbercolor, hourhandcolor, minhandcolor, sechandcolor));
        // The swatch beside the picker row shows the stored color.
        dclock_dialcolorpick.setBackgroundColor(selectedColor);
    }

    /**
     * Same pattern as changeDialcolor, with the new color in the dial number slot.
     */
    private void changeDialNumbercolor(int selectedColor) {
        dialNumbercolor = selectedColor;
        imgtemp.setImageBitmap(UtilClass.buildUpdate(this, timezonetv.getText().toString(), dialcolor, selectedColor, hourhandcolor, minhandcolor, sechandcolor));
        dclock_dialnumbercolorpick.setBackgroundColor(selectedColor);
    }

    /**
     * Same pattern, with the new color in the hour hand slot.
     */
    private void changeHourHandcolor(int selectedColor) {
        hourhandcolor = selectedColor;
        imgtemp.setImageBitmap(UtilClass.buildUpdate(this, timezonetv.getText().toString(), dialcolor, dialNumbercolor, selectedColor, minhandcolor, sechandcolor));
        dclock_hourcolorpick.setBackgroundColor(selectedColor);
    }

    /**
     * Same pattern, with the new color in the minute hand slot.
     */
    private void changeMinHandcolor(int selectedColor) {
        minhandcolor = selectedColor;
        imgtemp.setImageBitmap(UtilClass.buildUpdate(this, timezonetv.getText().toString(), dialcolor, dialNumbercolor, hourhandcolor, selectedColor, sechandcolor));
        dclock_mincolorpick.setBackgroundColor(selectedColor);
    }

    /**
     * Same pattern, with the new color in the second hand slot.
     */
    private void changeSecHandColor(int selectedColor) {
        sechandcolor = selectedColor;
        imgtemp.setImageBitmap(UtilClass.buildUpdate(this, timezonetv.getText().toString(), dialcolor, dialNumbercolor, hourhandcolor, minhandcolor, selectedColor));
        dclock_secondcolorpick.setBackgroundColor(selectedColor);
    }

    /**
     * Shared picker for the background and text colors; the flag alone decides which setter
     * receives the ok color.
     */
    private void showColorPickerDialog(final boolean isFromBgcolorPick) {
        ColorPickerDialogBuilder
                .with(Edit_Single_WidgetActivity.this)
                .setTitle("Choose color")
                .initialColor(Color.WHITE)
                .showAlphaSlider(false)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (isFromBgcolorPick) {
                            changeBackgroundColor(selectedColor);
                        } else {
                            changeFontColor(selectedColor);
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Applies to the clock, date and name in the preview; saveWidgetData gives the same color to
     * the matching three widget views.
     */
    private void changeFontColor(int selectedColor) {
        textcolor = selectedColor;

        custom_cityname.setTextColor(selectedColor);
        clock.setTextColor(selectedColor);
        clock_date.setTextColor(selectedColor);

        dclock_fontcolorpick.setBackgroundColor(selectedColor);
    }

    /**
     * The preview card is recolored directly, while the widget instead gets a recolored background
     * bitmap in saveWidgetData.
     */
    private void changeBackgroundColor(int selectedColor) {
        bgcolor = selectedColor;
        bg_card.setCardBackgroundColor(selectedColor);
        dclock_bgcolorpick.setBackgroundColor(selectedColor);
    }


    /**
     * Writes the current fields to preferences, renders them into RemoteViews for this widget id,
     * pushes the update and returns RESULT_OK; every value comes from the fields, not from the
     * widgets of the preview.
     */
    private void saveWidgetData() {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        // Tapping the widget reopens this activity for the same widget id.
        Intent intent = new Intent(this, Edit_Single_WidgetActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the data to the intent's own URI, which includes the id extra, makes each
        // widget's PendingIntent distinct, because extras alone are ignored when pending intents
        // are matched.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // The zone id is taken from timezonetv and the name from customtimezonetv; arguments are
        // positional, so their order must match the model constructor.
        Single_ClockModel clock_model = new Single_ClockModel(appWidgetId, isDigital, is24Hr, isDispDate, timezonetv.getText().toString(), customtimezonetv.getText().toString(), bgcolor, textcolor, dialcolor,
                dialNumbercolor, hourhandcolor, minhandcolor, sechandcolor, fontstyle, fontSize);

        String serializedObject = new Gson().toJson(clock_model);

        SharedPreferences prefs = this.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Same key that setDefaultData reads, so saving replaces any earlier model for this
        // widget.
        prefsEditor.putString(KEY_BUTTON_TEXT + appWidgetId, serializedObject);
        prefsEditor.apply();

        // Positions go under fixed keys, so every single-clock widget shares them.
        editor_postions.putInt("SINGLEFONTSTYLEPOSITON", fontposition);
        editor_postions.apply();

        editor_postions.putInt("TIMEZONEPOSITION", timezoneposition);
        editor_postions.apply();

        // The widget layout resource is chosen from the font style name.
        RemoteViews views = new RemoteViews(getPackageName(), UtilClass.getLayoutResource(fontstyle));
        views.setOnClickPendingIntent(R.id.clock_single_frame, pendingIntent);

        Log.e("hjhjh", "setFontStyle: " + views.getLayoutId() + "---" + UtilClass.getLayoutResource(clock_model.getFontstyle()));

        // Exactly one of the digital clock and the analog image is visible.
        if (clock_model.isIsdigital()) {
            views.setViewVisibility(R.id.analogclock, View.GONE);
            views.setViewVisibility(R.id.clock, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.clock, View.GONE);
            views.setViewVisibility(R.id.analogclock, View.VISIBLE);
        }

        if (clock_model.isHrformat()) {
            // TextClock picks format12Hour or format24Hour by the device's 12/24-hour mode, so
            // the chosen pattern goes into both. "HH" shows 00:30 just after midnight.
            views.setCharSequence(R.id.clock, "setFormat12Hour", "HH:mm");
            views.setCharSequence(R.id.clock, "setFormat24Hour", "HH:mm");
        } else {
            // "hh" gives 01–12 and "a" adds the AM/PM marker, so 13:05 shows as 01:05 PM.
            views.setCharSequence(R.id.clock, "setFormat12Hour", "hh:mm a");
            views.setCharSequence(R.id.clock, "setFormat24Hour", "hh:mm a");
        }

        if (clock_model.isIsdate()) {
            views.setViewVisibility(R.id.date, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.date, View.GONE);
        }

        // The name, zone, color and size calls below reach widget views through RemoteViews
        // reflection on their setter methods.
        views.setCharSequence(R.id.single_widget_cust_city, "setText", clock_model.getCountryName());
        views.setString(R.id.clock, "setTimeZone", clock_model.getTimezoneId());
        views.setString(R.id.date, "setTimeZone", clock_model.getTimezoneId());

        views.setTextColor(R.id.clock, clock_model.getTextcolor());
        views.setTextColor(R.id.date, clock_model.getTextcolor());
        views.setTextColor(R.id.single_widget_cust_city, clock_model.getTextcolor());

        // Keeps the preview's offset: with fontSize 15 the clock is 22 sp and the date and name
        // are 15 sp.
        views.setTextViewTextSize(R.id.clock, TypedValue.COMPLEX_UNIT_SP, clock_model.getFontsize() + 7);
        views.setTextViewTextSize(R.id.date, TypedValue.COMPLEX_UNIT_SP, clock_model.getFontsize());
        views.setTextViewTextSize(R.id.single_widget_cust_city, TypedValue.COMPLEX_UNIT_SP, clock_model.getFontsize());

        // The analog face is a bitmap drawn now for the saved zone, so the widget shows it as a
        // still image.
        views.setImageViewBitmap(R.id.analogclock, UtilClass.buildUpdate(this, clock_model.getTimezoneId(), dialcolor, dialNumbercolor, hourhandcolor, minhandcolor, sechandcolor));

        UtilClass.createRoundedRectBitmap(this, bgcolor, R.drawable.bg_solid_blue_png, clock_model.isIsdigital());
        makeOvalButtonBackground_Border(bgcolor, this);

        // Picks the digital or analog background drawable, converts it to a bitmap and recolors it
        // with bgcolor.
        views.setImageViewBitmap(R.id.card_bg, UtilClass.changeBitmapColor(isDigital ? UtilClass.drawableToBitmap(getResources().getDrawable(R.drawable.bg_singleclock_a)) : UtilClass.drawableToBitmap(getResources().getDrawable(R.drawable.bg_singleclock_b)), bgcolor));

        // The update is pushed before RESULT_OK is set, and the result carries the id as the
        // widget host expects.
        appWidgetManager.updateAppWidget(appWidgetId, views);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultIntent);

        // Also closes the main screen through its static reference when one is set.
        if (MainActivityDrawer.fa != null) {
            MainActivityDrawer.fa.finish();
        }

        finish();


    }

    /**
     * Shows the device wallpaper behind the preview only when storage permission is already
     * granted; otherwise a permission request starts and onRequestPermissionsResult repeats this
     * on a grant.
     */
    private void setupPreviewFrame() {
        ImageView bgImage = findViewById(R.id.bg);
        if (isReadStoragePermissionGranted()) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            bgImage.setImageDrawable(wallpaperDrawable);
        }

    }

    /**
     * Returns true below Android M or when granted; otherwise starts a request with code 3 and
     * returns false at once, before the user answers.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("hfhfh", "onPause: ");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant repeats the preview setup; after a denial it would ask again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            setupPreviewFrame();
    }

    /**
     * pos is not used; the index is looked up in the full zone list so it matches the unfiltered
     * list the picker reopens with, and it becomes −1 for an id missing from that list.
     */
    @Override
    public void onTimezoneClick(int pos, String stateorCity) {
        timezoneposition = Arrays.asList(TimeZone.getAvailableIDs()).indexOf(stateorCity);

        timezone_time = stateorCity;
        timezonetv.setText(stateorCity);
        // Picking a zone replaces any custom name with the zone id in both the label and the name
        // row.
        custom_cityname.setText(stateorCity);
        customtimezonetv.setText(stateorCity);

        // Updates the preview clocks, date and analog bitmap, and writes the id to timezonetv for
        // saving.
        setClockFormat(stateorCity);

        if (dialog_timezone != null) {
            dialog_timezone.dismiss();
        }

    }

    /**
     * pos is stored as given, since the font list is never filtered.
     */
    @Override
    public void onFontStyleClick(int pos, String fontstyle) {

        Log.e("cssdsd", "onFontStyleClick:" + pos);
        fontposition = pos;
        this.fontstyle = fontstyle;
        setFontStyle(this.fontstyle);

        if (dialog_fontstyle != null) {
            dialog_fontstyle.dismiss();
        }
    }


    /**
     * Case-insensitive substring match: "kol" keeps "Asia/Kolkata", and empty text keeps every id
     * because any string contains "".
     */
    private void filter(String text, TimezonePickerAdapter adapter, ArrayList<String> stringlist) {
        ArrayList<String> filteredlist = new ArrayList<>();
        for (String item : stringlist) {
            if (item.toLowerCase().contains(text.toLowerCase())) {
                filteredlist.add(item);
            }
        }
        adapter.filterList(filteredlist);
    }


    /**
     * Points both preview clocks and the analog bitmap at the zone, writes a static dd-MM-yyyy
     * date, and stores the id in timezonetv, which the color setters and saveWidgetData later
     * read.
     */
    public void setClockFormat(String zoneId) {
        clock.setTimeZone(zoneId);
        clock_date.setTimeZone(zoneId);
        imgtemp.setImageBitmap(UtilClass.buildUpdate(this, zoneId, dialcolor, dialNumbercolor, hourhandcolor, minhandcolor, sechandcolor));
        clock_date.setText(TimeUtils.getTimeFromID(zoneId, "dd-MM-yyyy"));
        timezonetv.setText(zoneId);
    }

    /**
     * setTextSize with a single argument uses sp; progress 20 gives a 20 sp date and name and a 27
     * sp clock, matching the widget sizes.
     */
    private void setFontSize(int progress) {

        clock_date.setTextSize(progress);
        clock.setTextSize(progress + 7);
        custom_cityname.setTextSize(progress);
        fontSize = progress;
    }

    /**
     * Resolves the name to a font resource through UtilClass and applies it to all three preview
     * text views, then shows the name in its picker row.
     */
    private void setFontStyle(String fontstyle) {

        Log.e("ffgfgfgf", "setFontStyle: " + fontstyle);

        Typeface typeface = ResourcesCompat.getFont(this, UtilClass.getFontFromResources(fontstyle));
        this.clock_date.setTypeface(typeface);
        this.clock.setTypeface(typeface);
        this.custom_cityname.setTypeface(typeface);

        this.dclock_fontstylepick.setText(fontstyle);
    }

    /**
     * Both patterns are set, as in the widget, so the device's 12/24-hour mode does not decide.
     */
    public void setClock24Hr(boolean is24Hr) {
        // "kk" counts hours 1–24, so just after midnight the preview shows 24:30.
        if (is24Hr) {
            clock.setFormat12Hour("kk:mm");
            clock.setFormat24Hour("kk:mm");
        } else {
            clock.setFormat12Hour("hh:mm a");
            clock.setFormat24Hour("hh:mm a");
        }
    }

    /**
     * Besides swapping the digital clock and the analog image, it shows only the settings group
     * that applies: the time format row for digital, the hand colors for analog.
     */
    public void setAnalogorDigital(boolean isDigital) {
        if (isDigital) {
            clock.setVisibility(View.VISIBLE);
            imgtemp.setVisibility(View.GONE);

            timeformatlayout.setVisibility(View.VISIBLE);
            analogclock_colors_ll.setVisibility(View.GONE);

        } else {
            clock.setVisibility(View.GONE);
            imgtemp.setVisibility(View.VISIBLE);

            timeformatlayout.setVisibility(View.GONE);
            analogclock_colors_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The date line is hidden with GONE, so it takes no space in the preview.
     */
    public void setDateVisibility(boolean isDispDate) {
        if (isDispDate) {
            clock_date.setVisibility(View.VISIBLE);
        } else {
            clock_date.setVisibility(View.GONE);
        }
    }


    /**
     * Gives the view the scale_in animation used for the cards and save button.
     */
    private void initAnimation(View img) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in);
        img.setAnimation(animation);
    }

    /**
     * Uses the platform fade_in animation, applied to the header.
     */
    private void initfadeAnimation(View img) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        img.setAnimation(animation);
    }

    /**
     * No result is set here, so the RESULT_CANCELED from onCreate stays in place; the main screen
     * is closed too when its static reference is set.
     */
    @Override
    public void onBackPressed() {
        Log.e("fyhdrfyhfrh", "onBackPressed: ");

        super.onBackPressed();
        if (MainActivityDrawer.fa != null) {
            MainActivityDrawer.fa.finish();
        }
        finish();
    }


    /**
     * Maps slider progress to a percent offset from 10 using integer division: 10 gives 0, 15
     * gives 50, 13 gives 30, and 5 gives −50.
     */
    public int calculatePercentageProgress(int progress) {
        return ((progress - 10) * 100) / 10;
    }

    /**
     * Tints a wrapped copy of the card background drawable, then returns that drawable's resource
     * id found by name.
     */
    @SuppressLint("NewApi")
    int makeOvalButtonBackground_Border(@ColorInt int controlFore, Context ctx) {
        Drawable btnDrawable = AppCompatResources.getDrawable(ctx, R.drawable.bg_singleclock_a);
        Drawable newDrawable = DrawableCompat.wrap(btnDrawable);
        DrawableCompat.setTint(newDrawable, controlFore);

        // Look up the drawable id by its resource name
        return ctx.getResources().getIdentifier("bg_singleclock_a", "drawable", ctx.getPackageName());
    }

    /**
     * Both gradient stops are the same color, so the fill is flat; the shape is a rectangle with a
     * 20 px corner radius.
     */
    public static GradientDrawable generateGradientBackgroundCircular(int gradcolor) {
        int[] colors = {gradcolor, gradcolor};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(20f);

        return gradientDrawable;
    }
}
