/*
 * Lets the user style a home screen widget that shows a list of clocks, with a live preview, and
 * saves the choices under the widget id passed in the launching intent. onCreate wires up the
 * views and calls setDefaultData, which restores any saved settings for that id.
 * setupRecyclerView's database observer then fills the preview list. Each setter stores its value
 * in a field and, once the preview adapter exists, pushes it to that adapter. saveWidgetData
 * copies those shared fields into every clock model, stores the result as JSON, and redraws the
 * widget through a RemoteViews adapter backed by WidgetService.
 */
package teldaza.analogclock.digitalclock.Activity;

import android.Manifest;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

import teldaza.analogclock.digitalclock.Adapter.EditClockListAdapter;
import teldaza.analogclock.digitalclock.Adapter.FontStyleAdapter;
import teldaza.analogclock.digitalclock.Adapter.TimezonePickerAdapter;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Interfaces.FontStylePositionListener;
import teldaza.analogclock.digitalclock.List_ClockWidget.WidgetService;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.Models.List_ClockModel;
import teldaza.analogclock.digitalclock.ViewModels.AddClockViewModel;
import teldaza.analogclock.digitalclock.Views.Dialog_timezone;

/**
 * Serves as the click listener for every tappable row and as the font dialog's callback through
 * onFontStyleClick.
 */
public class Edit_List_WidgetActivity extends AppCompatActivity implements View.OnClickListener,
        FontStylePositionListener {

    private static final int CLOCK_NAME_MAXLENGTH = 15;
    private EditClockListAdapter editClockListAdapter;
    /**
     * The first list holds the latest clocks delivered by the database observer. The second is the
     * list shown in the preview, and saveWidgetData walks it. The observer replaces both on each
     * delivery.
     */
    public List<ClockModel> adapter_TimezoneFromDB, adapter_TimezoneListForSend;
    public String timezone_time;
    /**
     * Shared by every case in onClick, so a tap on any control within one second of the last
     * accepted tap is ignored, whichever control that was.
     */
    private long mLastClickTime = 0;
    SharedPreferences prefs, pref2;
    SharedPreferences.Editor editor, editor_postions;
    private RecyclerView rv_clock;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries a widget id. It is also
     * appended to the preferences key, so each widget keeps its own saved list.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    ImageView homebtn, dclock_fontcolorpick, dclock_dialcolorpick, dclock_dialnumbercolorpick,
            dclock_hourcolorpick, dclock_mincolorpick, dclock_secondcolorpick;
    CardView card1, card2, bg_card, dclock_fontcolorpickll, dclock_dialcolorpickll,
            dclock_dialnumbercolorpickll, dclock_hourcolorpickll, dclock_mincolorpickll, dclock_secondcolorpickll;
    public RadioGroup radiogroup_clockformat;
    public RadioButton rd_digital, rd_analog;
    SharedPreferences preffontandtimezonepositions;
    int textpercentage;
    FrameLayout preview;
    LinearLayout fontselect_ll, analogclock_colors_ll;
    TextView header, dclock_fontstylepick, savebtn;
    RelativeLayout timeformatlayout;
    private SwitchCompat switch_timeformat, switch_dispGMT;
    int[] ids;
    public Dialog_timezone dialog_timezone, dialog_fontstyle;
    public int timezoneposition = 250;
    public int fontposition = 0;
    /**
     * Kept per screen, so a configuration with no saved data starts with the font its label shows.
     */
    public String fontstyle = "Ubuntu";
    /**
     * These flags mirror the radio group and the two switches, and saveWidgetData and the observer
     * copy them into each ClockModel.
     */
    public boolean isDigital = true;
    public boolean is24Hr = false;
    public boolean isDispGMT = false;
    String timezonedefaultid = "Asia/Kolkata";
    public static final String SHARED_PREFS_LIST = "prefsList";
    public static final String KEY_LIST = "keyList";
    public InputMethodManager mInputMethodManager;
    TextView progresstext;
    /**
     * Defaults used when nothing is saved for this widget. The change methods overwrite them and
     * paint the same value on the matching swatch.
     */
    int bgcolor = Color.GRAY, textcolor = Color.WHITE, dialcolor = Color.WHITE,
            dialNumbercolor = Color.BLACK, hourhandcolor = Color.BLACK,
            minhandcolor = Color.BLACK, sechandcolor = Color.RED;
    /**
     * Raw seek bar value, not a percentage. 13 is shown as 60% (see calculatePercentageProgress).
     */
    int fontSize = 13;
    public IndicatorSeekBar dclock_fontsizepick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_digital_widget);

        // The font position is read and written under one fixed key in this file, so it is shared
        // by all widgets rather than kept per widget id.
        preffontandtimezonepositions = getSharedPreferences("PREF_SETTINGS_POSITON", Context.MODE_PRIVATE);
        editor_postions = preffontandtimezonepositions.edit();

        adapter_TimezoneListForSend = new ArrayList<>();
        adapter_TimezoneFromDB = new ArrayList<>();


        initView();
        initAnimation(savebtn);
        initAnimation(card1);
        initAnimation(card2);
        initfadeAnimation(header);
        setupPreviewFrame();

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

        // A widget host drops a newly placed widget whose configuration activity returns
        // RESULT_CANCELED. So canceled is set first, and only saveWidgetData replaces it with
        // RESULT_OK; back, home and the empty-database exit all leave it canceled.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_CANCELED, resultValue);

        // finish only schedules the close, so the rest of onCreate still runs after this line.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
            finish();

        // Runs before the listeners below are attached, so its setChecked calls do not fire them.
        // It calls the matching setters itself instead.
        setDefaultData();

        // Picking a radio button updates the mode flag, and setAnalogorDigital swaps which
        // settings panel is visible.
        radiogroup_clockformat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_analog: {
                        isDigital = false;
                        setAnalogorDigital(isDigital);
                        break;
                    }
                    case R.id.rd_digital: {
                        isDigital = true;
                        setAnalogorDigital(isDigital);
                        break;
                    }
                }
            }
        });

        // Each switch stores its state in the matching flag, which is what gets saved, and
        // forwards it to the preview adapter.
        switch_timeformat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    is24Hr = false;
                    setClock24Hr(is24Hr);
                } else {
                    is24Hr = true;
                    setClock24Hr(is24Hr);
                }
            }
        });

        // The display switch drives isDispGMT and setDateVisibility in the same way.
        switch_dispGMT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    isDispGMT = false;
                    setDateVisibility(isDispGMT);
                } else {
                    isDispGMT = true;
                    setDateVisibility(isDispGMT);
                }
            }
        });

        dclock_fontsizepick.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only user drags pass this check; the programmatic setProgress in setDefaultData
                // does not, which is why setDefaultData writes the percentage label itself. For
                // example, dragging to 14 shows 80% and sets fontSize to 14.
                if (seekParams.fromUser) {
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
     * Restores this widget's saved style into the controls and fields, or keeps the field defaults
     * when nothing is saved. Either way it starts the database observer through setupRecyclerView.
     */
    private void setDefaultData() {

        pref2 = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS_LIST, MODE_PRIVATE);

        Gson gson = new Gson();
        // The key is KEY_LIST plus the widget id, so widget 42 reads "keyList42". When no entry
        // exists, Gson returns null for the empty default, and the else branch applies the field
        // defaults.
        String json = sharedPreferences.getString(KEY_LIST + appWidgetId, "");
        List_ClockModel obj = gson.fromJson(json, List_ClockModel.class);

        if (obj != null) {

            // saveWidgetData writes the same style values into every clock, so the first entry
            // stands for the whole widget. This read needs the saved list to hold at least one
            // clock.
            ClockModel clockModel = obj.getAdapter_TimezoneList().get(0);

            Log.e("clockd", "setDefaultData: " + obj.getAdapter_TimezoneList().size() + clockModel.getFontstyle());

            // Setting both buttons keeps the radio group and the flag in step. The listeners are
            // not attached yet, so the setter calls further down apply the mode to the preview.
            if (clockModel.isIsdigital()) {
                rd_digital.setChecked(true);
                rd_analog.setChecked(false);
                isDigital = true;
            } else {
                rd_digital.setChecked(false);
                rd_analog.setChecked(true);
                isDigital = false;
            }

            if (clockModel.isHrformat()) {
                switch_timeformat.setChecked(true);
                is24Hr = true;
            } else {
                switch_timeformat.setChecked(false);
                is24Hr = false;
            }

            if (clockModel.isGMT()) {
                switch_dispGMT.setChecked(true);
                isDispGMT = true;
            } else {
                switch_dispGMT.setChecked(false);
                isDispGMT = false;
            }

            // The observer receives this non-empty saved list, so it rebuilds each clock with the
            // style fields set in the rest of this branch. LiveData delivers only once the
            // activity is started, which is after onCreate has finished setting them.
            setupRecyclerView(obj.getAdapter_TimezoneList());
            setDateVisibility(isDispGMT);
            setAnalogorDigital(isDigital);
            setClock24Hr(is24Hr);
            // Restores the raw seek value; for example 15 is shown as (15 - 10) * 100 / 5 = 100%.
            dclock_fontsizepick.setProgress(clockModel.getFontsize());
            progresstext.setText(calculatePercentageProgress(clockModel.getFontsize()) + "%");
            // Falls back to the current fontposition, 0, when nothing was stored. The value is
            // handed to the font dialog the next time it opens.
            fontposition = preffontandtimezonepositions.getInt("LISTFONTSTYLEPOSITON", fontposition);
            fontstyle = clockModel.getFontstyle();
            setFontSize(clockModel.getFontsize());
            setFontStyle(fontstyle);
            // The adapter does not exist yet, so these calls only set the fields and swatches. The
            // preview gets the colors when the observer builds clocks from these fields.
            changeFontColor(clockModel.getTextcolor());
            changeDialcolor(clockModel.getDialcolor());
            changeDialNumbercolor(clockModel.getDialNumbercolor());
            changeHourHandcolor(clockModel.getHourhandcolor());
            changeMinHandcolor(clockModel.getMinhandcolor());
            changeSecHandColor(clockModel.getSechandcolor());
        } else {
            // Passing the still-empty send list tells the observer that no saved data exists, so
            // it adopts the database clocks as they are.
            setupRecyclerView(adapter_TimezoneListForSend);
            Log.e("dgdg", "setupRecyclerView:else " + dialcolor);
            changeDialcolor(dialcolor);
            changeDialNumbercolor(dialNumbercolor);
            changeHourHandcolor(hourhandcolor);
            changeMinHandcolor(minhandcolor);
            changeSecHandColor(sechandcolor);
            // Shows the default 13 as 60%.
            dclock_fontsizepick.setProgress(fontSize);
            progresstext.setText(calculatePercentageProgress(fontSize) + "%");
        }

    }


    /**
     * Looks up every control and registers this activity as the click listener for the color rows,
     * the font row, and the home and save buttons. It must run before setDefaultData, which reads
     * these views.
     */
    private void initView() {

        rv_clock = findViewById(R.id.rv_clock);

        preview = findViewById(R.id.preview_view);
        bg_card = findViewById(R.id.bg_card);
        homebtn = findViewById(R.id.homebtn);
        homebtn.setOnClickListener(this);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        header = findViewById(R.id.header);
        timeformatlayout = findViewById(R.id.timeformatlayout);
        analogclock_colors_ll = findViewById(R.id.analogclock_colors_ll);
        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(this);
        dclock_fontcolorpick = findViewById(R.id.dclock_fontcolorpick);
        dclock_fontcolorpickll = findViewById(R.id.dclock_fontcolorpickll);
        dclock_fontcolorpickll.setOnClickListener(this);
        fontselect_ll = findViewById(R.id.fontselect_ll);
        fontselect_ll.setOnClickListener(this);
        dclock_fontstylepick = findViewById(R.id.dclock_fontstylepick);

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

        radiogroup_clockformat = findViewById(R.id.radiogroup_clockformat);
        rd_digital = findViewById(R.id.rd_digital);
        rd_analog = findViewById(R.id.rd_analog);
        switch_timeformat = findViewById(R.id.switch_timeformat);
        switch_dispGMT = findViewById(R.id.switch_dispdate);
        dclock_fontsizepick = findViewById(R.id.dclock_fontsizepick);
        progresstext = findViewById(R.id.progresstext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("tgujntgu", "initView: " + dclock_fontsizepick.getMin());
        }


    }

    /**
     * Each case ignores taps within one second of the last accepted tap, then records the time and
     * opens the matching dialog or action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dclock_dialcolorpickll: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(true, false, false, false, false);
                break;
            }

            case R.id.dclock_dialnumbercolorpickll: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, true, false, false, false);
                break;
            }

            case R.id.dclock_fontcolorpickll: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialog(false);
                break;
            }

            case R.id.dclock_hourcolorpickll: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, false, true, false, false);
                break;
            }

            case R.id.dclock_mincolorpickll: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, false, false, true, false);
                break;
            }

            case R.id.dclock_secondcolorpickll: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showColorPickerDialogForanalog(false, false, false, false, true);
                break;
            }

            case R.id.fontselect_ll: {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // setFontStyle resolves the chosen name through UtilClass.getFontFromResources, so
                // each name here must be one that method can map.
                ArrayList<String> sfontlist = new ArrayList<>();
                sfontlist.add("Ubuntu");
                sfontlist.add("Prestige Elite");
                sfontlist.add("Archivo Narrow");
                sfontlist.add("Stardos Stencil");
                sfontlist.add("Iceland");
                sfontlist.add("Merienda Bold");
                sfontlist.add("Roboto");
                sfontlist.add("Nexa Rust");

                // The adapter gets this activity as its FontStylePositionListener, so a pick
                // returns through onFontStyleClick, which also closes dialog_fontstyle.
                final FontStyleAdapter fontstyleadapter = new FontStyleAdapter(Edit_List_WidgetActivity.this, sfontlist, fontposition, this);
                dialog_fontstyle = new Dialog_timezone(Edit_List_WidgetActivity.this, fontstyleadapter, fontposition, sfontlist, true);
                dialog_fontstyle.setCanceledOnTouchOutside(true);
                dialog_fontstyle.setCancelable(true);
                dialog_fontstyle.show();

                break;
            }

            // Leaves without saving, so the canceled result set in onCreate stays.
            case R.id.homebtn: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(Edit_List_WidgetActivity.this, MainActivityDrawer.class);
                startActivity(intent);
                finish();
                break;
            }

            // Saving also finishes this activity, so a second save cannot follow from this screen.
            case R.id.savebtn: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                saveWidgetData();
                break;
            }
        }
    }

    /**
     * One flag is expected to be true. The chain tests them in the order dial, dial numbers, hour,
     * minute, second, so the first true flag wins and all-false applies nothing. The wheel always
     * starts at white rather than the current color. A color is only applied when ok is pressed,
     * because the live selection listener does nothing.
     */
    private void showColorPickerDialogForanalog(boolean isDial, boolean isDialNumber, boolean isHour, boolean isMin, boolean isSec) {
        ColorPickerDialogBuilder
                .with(Edit_List_WidgetActivity.this)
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
                        } else if (isSec) {
                            changeSecHandColor(selectedColor);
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
     * Stores the color for saving, paints the swatch, and refreshes every preview item once
     * setListRecycleView has created the adapter. Before that, only the field and swatch change.
     * The other change methods follow the same steps for their own part.
     */
    private void changeDialcolor(int selectedColor) {
        dialcolor = selectedColor;
        dclock_dialcolorpick.setBackgroundColor(selectedColor);

        if (editClockListAdapter != null) {
            Log.e("dgdg", "setupRecyclerView:not nul " + dialcolor);
            editClockListAdapter.changeDialColor(selectedColor);
            editClockListAdapter.notifyDataSetChanged();
        }
    }

    private void changeDialNumbercolor(int selectedColor) {
        dialNumbercolor = selectedColor;
        dclock_dialnumbercolorpick.setBackgroundColor(selectedColor);

        if (editClockListAdapter != null) {
            editClockListAdapter.changeDialNumColor(selectedColor);
            editClockListAdapter.notifyDataSetChanged();
        }
    }

    private void changeHourHandcolor(int selectedColor) {
        hourhandcolor = selectedColor;
        dclock_hourcolorpick.setBackgroundColor(selectedColor);

        if (editClockListAdapter != null) {
            editClockListAdapter.changeHourColor(selectedColor);
            editClockListAdapter.notifyDataSetChanged();
        }
    }

    private void changeMinHandcolor(int selectedColor) {
        minhandcolor = selectedColor;
        dclock_mincolorpick.setBackgroundColor(selectedColor);

        if (editClockListAdapter != null) {
            editClockListAdapter.changeMinColor(selectedColor);
            editClockListAdapter.notifyDataSetChanged();
        }
    }

    private void changeSecHandColor(int selectedColor) {
        sechandcolor = selectedColor;
        dclock_secondcolorpick.setBackgroundColor(selectedColor);

        if (editClockListAdapter != null) {
            editClockListAdapter.changeSecColor(selectedColor);
            editClockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ok applies the picked color to the clock text through changeFontColor; cancel leaves the
     * text color as it was.
     */
    private void showColorPickerDialog(boolean isFromBgcolorPick) {
        ColorPickerDialogBuilder
                .with(Edit_List_WidgetActivity.this)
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
                        changeFontColor(selectedColor);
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

    private void changeFontColor(int selectedColor) {
        textcolor = selectedColor;
        dclock_fontcolorpick.setBackgroundColor(selectedColor);

        if (editClockListAdapter != null) {
            editClockListAdapter.changeTColor(selectedColor);
            editClockListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Persists the current choices for this widget and redraws it. It builds the click template
     * and the service intent, copies the style into a fresh model per clock, stores the JSON,
     * updates the widget and returns RESULT_OK.
     */
    public void saveWidgetData() {

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Taps on widget items fill in this template, which reopens this screen for the same
        // widget id.
        final Intent pendingIntent = new Intent(this, Edit_List_WidgetActivity.class);
        pendingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Putting the intent's own URI into its data makes intents for different widget ids
        // distinct under Intent.filterEquals, which ignores extras. Without it,
        // PendingIntent.getActivity could hand back one shared PendingIntent for every widget.
        pendingIntent.setData(Uri.parse(pendingIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntentTemplate;
        pendingIntentTemplate = PendingIntent.getActivity(this, 0, pendingIntent, 0);

        final Intent serviceIntent = new Intent(this, WidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The same distinct data keeps this widget's collection adapter intent from matching
        // another widget's, so each widget is bound to its own list.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));


        // The loop indexes adapter_TimezoneFromDB but is bounded by the send list's size. Both
        // come from the same observer delivery, and both start empty, so their lengths match. Each
        // copy keeps the clock's place and time-zone data but takes every style value from the
        // current fields, so all clocks share one style.
        List<ClockModel> adapter_TimezoneListForSend_New = new ArrayList<>();
        for (int i = 0; i < adapter_TimezoneListForSend.size(); i++) {
            ClockModel model = new ClockModel(adapter_TimezoneFromDB.get(i).getTimezoneid(),
                    adapter_TimezoneFromDB.get(i).getCountry(), adapter_TimezoneFromDB.get(i).getStateorCity(),
                    adapter_TimezoneFromDB.get(i).getTimestamp(),
                    adapter_TimezoneFromDB.get(i).getGmt(),
                    adapter_TimezoneFromDB.get(i).isShowaswidget(),
                    isDigital, is24Hr, isDispGMT, textcolor,
                    dialcolor, dialNumbercolor,
                    hourhandcolor, minhandcolor,
                    sechandcolor, fontstyle, fontSize);
            adapter_TimezoneListForSend_New.add(model);
        }

        // Wraps the list with the widget id; this is the object setDefaultData parses back on the
        // next visit.
        List_ClockModel timezone_list = new List_ClockModel(appWidgetId, adapter_TimezoneListForSend_New);

        // shared preference
        Gson gson = new Gson();
        String json = gson.toJson(timezone_list);
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS_LIST, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes to disk asynchronously, but the new value is visible at once to readers of
        // these preferences in the same process.
        editor.putString(KEY_LIST + appWidgetId, json);
        editor.apply();

        // Stored under one shared key rather than per widget, so the last saved widget's font
        // position is what every widget's edit screen reads back.
        editor_postions.putInt("LISTFONTSTYLEPOSITON", fontposition);
        editor_postions.apply();


        // The list view inside the widget layout is backed by WidgetService through the service
        // intent, and the empty view shows whenever that list has no items.
        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_layout_default);
        views.setRemoteAdapter(R.id.rv_clocks, serviceIntent);
        views.setEmptyView(R.id.rv_clocks, R.id.example_widget_empty_view);
        views.setPendingIntentTemplate(R.id.rv_clocks, pendingIntentTemplate);
        appWidgetManager.updateAppWidget(appWidgetId, views);
        // Tells the collection to reload its data, so a widget that already exists shows the new
        // JSON instead of its cached rows.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.rv_clocks);
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Only this path sets RESULT_OK, which keeps a newly placed widget on the home screen.
        setResult(RESULT_OK, resultIntent);

        // When MainActivityDrawer.fa is set, that activity is closed as well, and then this screen
        // is closed.
        if (MainActivityDrawer.fa != null) {
            MainActivityDrawer.fa.finish();
        }
        finish();

    }

    /**
     * Shows the current wallpaper behind the preview. Without storage permission it requests the
     * permission and leaves the background unset until a grant calls this method again.
     */
    private void setupPreviewFrame() {
        final ImageView image_view = findViewById(R.id.bg);
        // set background
        if (isReadStoragePermissionGranted()) {
            image_view.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
        }
    }

    /**
     * Returns true only when permission is already granted. Otherwise it requests the permission
     * with code 3 and returns false at once, because the answer arrives later through
     * onRequestPermissionsResult.
     */
    public boolean isReadStoragePermissionGranted() {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        return false;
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
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant repeats the preview setup, which then shows the wallpaper. A denial must not,
        // since that setup asks for the permission again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            setupPreviewFrame();
    }


    /**
     * Records both the position and the name for saving, updates the font row label and the
     * preview, then closes the dialog.
     */
    @Override
    public void onFontStyleClick(int pos, String item) {
        fontposition = pos;
        fontstyle = item;
        Log.e("clockd", "onFontStyleClick:" + fontstyle);
        setFontStyle(fontstyle);
        if (dialog_fontstyle != null) {
            dialog_fontstyle.dismiss();
        }
    }


    /**
     * Keeps zones that contain the text as a substring, ignoring case; for example "kol" keeps
     * "Asia/Kolkata", and empty text keeps every zone. The result goes to the picker adapter's
     * filterList.
     */
    private void filter(String text, TimezonePickerAdapter timezonepickeradapter, ArrayList<String> timezonelist) {
        ArrayList<String> alist = new ArrayList<>();

        for (String zone : timezonelist) {

            if (zone.toLowerCase().contains(text.toLowerCase())) {
                alist.add(zone);
            }
        }
        timezonepickeradapter.filterList(alist);
    }


    /**
     * Takes the raw seek value, not the percentage. The adapter is updated first, then the field
     * that saveWidgetData writes out.
     */
    private void setFontSize(int progress) {

        if (editClockListAdapter != null) {
            editClockListAdapter.changeFontSize(progress);
            editClockListAdapter.notifyDataSetChanged();
        }

        fontSize = progress;
    }


    /**
     * Shows the name on the font row and passes it to the preview adapter. The name is also looked
     * up through UtilClass.getFontFromResources.
     */
    private void setFontStyle(String fontStyle) {
        ResourcesCompat.getFont(this, UtilClass.getFontFromResources(fontStyle));
        dclock_fontstylepick.setText(fontStyle);

        if (editClockListAdapter != null) {
            editClockListAdapter.changeFontStyle(fontStyle);
            editClockListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only pushes the flag to the preview; callers set is24Hr themselves before calling.
     */
    public void setClock24Hr(boolean is24Hr) {
        if (editClockListAdapter != null) {
            editClockListAdapter.is24Hr(is24Hr);
            editClockListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Digital shows the 12/24-hour row and hides the analog color panel, and analog does the
     * reverse. The preview is refreshed only when the adapter exists.
     */
    public void setAnalogorDigital(boolean isDigital) {

        if (isDigital){
            timeformatlayout.setVisibility(View.VISIBLE);
            analogclock_colors_ll.setVisibility(View.GONE);
        }else {
            timeformatlayout.setVisibility(View.GONE);
            analogclock_colors_ll.setVisibility(View.VISIBLE);
        }

        if (editClockListAdapter != null) {
            editClockListAdapter.isDigital(isDigital);
            editClockListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Passes the GMT display flag to the preview adapter when it exists.
     */
    public void setDateVisibility(boolean visible) {
        if (editClockListAdapter != null) {
            editClockListAdapter.isDispGMT(visible);
            editClockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Observes the clocks marked for the widget. The list argument is only tested for emptiness,
     * to tell whether saved settings exist. Each delivery rebuilds the preview, and an empty
     * delivery closes the screen.
     */
    private void setupRecyclerView(final List<ClockModel> list) {

        // get data from database here
        AddClockViewModel digitalAnalogViewModel = new ViewModelProvider(this).get(AddClockViewModel.class);
        // observe ties the observer to this activity's lifecycle, so deliveries start once the
        // activity is started and stop when it is destroyed. ViewModelProvider returns the same
        // AddClockViewModel for this activity across lookups.
        digitalAnalogViewModel.getAllShowWidgetClockData().observe(this, new Observer<List<ClockModel>>() {
            @Override
            public void onChanged(List<ClockModel> clockModelList) {
                adapter_TimezoneFromDB = clockModelList;
                Log.e("checkdata", "onChanged: = before" + adapter_TimezoneFromDB.size());
                if (clockModelList.size() > 0) {
                    // Saved branch: the database decides which clocks appear, but each one gets
                    // the restored style fields. For example, with three database clocks and a
                    // saved analog style, the preview shows three analog clocks in the saved
                    // colors.
                    if (list.size() > 0) {
                        Log.e("rrtyetet", "onChanged: if before" + adapter_TimezoneFromDB.size());
                        // The list is cleared and refilled in place, so later deliveries replace
                        // its entries instead of appending duplicates.
                        adapter_TimezoneListForSend.clear();
                        for (int i = 0; i < clockModelList.size(); i++) {
                            ClockModel model = new ClockModel(clockModelList.get(i).getTimezoneid(),
                                    clockModelList.get(i).getCountry(), clockModelList.get(i).getStateorCity(),
                                    clockModelList.get(i).getTimestamp(),
                                    clockModelList.get(i).getGmt(),
                                    clockModelList.get(i).isShowaswidget(),
                                    isDigital, is24Hr, isDispGMT, textcolor,
                                    dialcolor, dialNumbercolor,
                                    hourhandcolor, minhandcolor,
                                    sechandcolor, fontstyle, fontSize);
                            adapter_TimezoneListForSend.add(model);
                        }
                        Log.e("checkdata", "onChanged: if");
                    } else {
                        // Default branch: the preview uses the database models as they are, and
                        // the first clock's flags set the controls. The listeners are attached by
                        // now, so setChecked also fires them, and the setter calls below repeat
                        // the same update.
                        adapter_TimezoneListForSend = clockModelList;
                        Log.e("checkdata", "onChanged: else in else");
                        if (adapter_TimezoneListForSend.get(0).isIsdigital()) {
                            rd_digital.setChecked(true);
                            rd_analog.setChecked(false);
                            isDigital = true;
                        } else {
                            rd_digital.setChecked(false);
                            rd_analog.setChecked(true);
                            isDigital = false;
                        }

                        if (adapter_TimezoneListForSend.get(0).isHrformat()) {
                            switch_timeformat.setChecked(true);
                            is24Hr = true;
                        } else {
                            switch_timeformat.setChecked(false);
                            is24Hr = false;
                        }

                        if (adapter_TimezoneListForSend.get(0).isGMT()) {
                            switch_dispGMT.setChecked(true);
                            isDispGMT = true;
                        } else {
                            switch_dispGMT.setChecked(false);
                            isDispGMT = false;
                        }

                        setDateVisibility(isDispGMT);
                        setAnalogorDigital(isDigital);
                        setClock24Hr(is24Hr);
                    }

                    // Each delivery creates a new adapter for this list, replacing the one held in
                    // editClockListAdapter.
                    setListRecycleView(adapter_TimezoneListForSend);

                } else {
                    // No clock is marked for the widget, so there is nothing to configure; the
                    // result stays canceled as set in onCreate.
                    Toast.makeText(Edit_List_WidgetActivity.this, "There is no clocks to display, Please add clock first and try again!", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        });
    }


    /**
     * Builds the background resource ids, picks a column count for the preview grid, and attaches
     * a fresh adapter.
     */
    private void setListRecycleView(List<ClockModel> itemList) {

        TypedArray bg_res = getResources().obtainTypedArray(R.array.gradient_bgs);
        // The array is sized by gradient_bgs, and the loop writes slots 0 to 3, so that array
        // needs at least four entries.
        ids = new int[bg_res.length()];

        // Slot k always receives gradient k; the item count only decides which slots get filled.
        // With two items, i = 0 fills slot 3 and i = 1 fills slot 0, leaving slots 1 and 2 at 0.
        for (int i = 0; i < itemList.size(); i++) {
            if (i % 4 == 1) {
                ids[0] = bg_res.getResourceId(0, 0);
            } else if (i % 4 == 2) {
                ids[1] = bg_res.getResourceId(1, 0);
            } else if (i % 4 == 3) {
                ids[2] = bg_res.getResourceId(2, 0);
            } else if (i % 4 == 0) {
                ids[3] = bg_res.getResourceId(3, 0);
            } else ids[i] = bg_res.getResourceId(i, 0);
        }
        bg_res.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 1);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        editClockListAdapter = new EditClockListAdapter(Edit_List_WidgetActivity.this, itemList, ids);
        // One clock gets one column, two get two, and three or more get three; for example, five
        // clocks fill a row of three and a row of two.
        if (itemList.size() < 2)
            rv_clock.setLayoutManager(gridLayoutManager1);
        else if (itemList.size() < 3)
            rv_clock.setLayoutManager(gridLayoutManager2);
        else
            rv_clock.setLayoutManager(gridLayoutManager);

        rv_clock.setAdapter(editClockListAdapter);
        editClockListAdapter.notifyDataSetChanged();

    }


    /**
     * Attaches the scale_in animation with setAnimation, which starts it when the view is next
     * drawn rather than immediately.
     */
    private void initAnimation(View viewById) {
        Animation grow_in_anim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.scale_in);
        viewById.setAnimation(grow_in_anim);
    }

    /**
     * Does the same with the platform fade_in animation, used for the header.
     */
    private void initfadeAnimation(View viewById) {
        Animation grow_in_anim = AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.fade_in
        );


        viewById.setAnimation(grow_in_anim);

    }

    /*
     * setup font size on right
     * Like 20% 40%
     */

    public int calculatePercentageProgress(int progress) {
        Log.e("tgujntgu", "calculatePercentageProgress: " + progress);
        // Maps the raw seek value to a label at 20% per step above 10: 10 gives 0, 12 gives 40, 13
        // gives 60 and 15 gives 100. The product is always a multiple of 100, so the division is
        // exact, and values below 10 give negative percentages.
        return ((progress - 10) * 100) / 5;
    }

    public void setClockFormat(String string) {
    }

    /**
     * Leaves without saving, so the canceled result from onCreate stands. It also closes
     * MainActivityDrawer.fa when that is set.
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
}
