/*
 * Shows every time zone ID known to the JVM as a searchable, alphabet-indexed list and returns the
 * one the user taps to the calling activity. onCreate sets up the views and animations, then
 * setClockRecyclerView turns each zone ID into a ClockModel holding its current GMT offset,
 * country, city and a millisecond value built from that zone's current hour and minute. Each
 * change in the search box filters the full list by city or state again. Tapping an entry sends
 * its position and search string back as the activity result and closes the screen.
 */
package teldaza.analogclock.digitalclock.Activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.soundpass.bandmake.R;

import fastscroll.app.fastscrollalphabetindex.AlphabetIndexFastScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import teldaza.analogclock.digitalclock.Adapter.AddClockAdapter;
import teldaza.analogclock.digitalclock.Classes.SavedPreferences;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.List_ClockWidget.ClockWidgetProvider;
import teldaza.analogclock.digitalclock.Models.ClockModel;

public class AddClockActivity extends AppCompatActivity implements TextTimezonePositionListener {
    /**
     * Raw zone IDs in the order TimeZone.getAvailableIDs returns them; being public and static,
     * the list is replaced on each setClockRecyclerView call and can be read without an instance.
     */
    public static ArrayList<String> adapter_TimezoneList1;
    SavedPreferences savedPreferences;
    private ImageView backbtn;
    private TextView header;
    private CardView searchcard, searcheditcard;
    private EditText edit_search;
    private ImageView iv_search_close;
    private AlphabetIndexFastScrollRecyclerView rv_clock;
    private AddClockAdapter addClockAdapter;
    private long miliSeconds;
    private Date resultdate;
    private Calendar current;
    private SimpleDateFormat sdf;
    /**
     * Full, unfiltered model list; filter always searches this one, so each new query starts from
     * every zone rather than from the previous result.
     */
    private ArrayList<ClockModel> adapter_TimezoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clock);
        savedPreferences = SavedPreferences.getInstance(getApplicationContext());
        initView();
        initAnimation(searchcard);
        initAnimation(backbtn);
        initAnimation(searcheditcard);
        initfadeAnimation(header);
        rv_clock.setIndexTextSize(10);
        rv_clock.setIndexBarColor(R.color.addclock_list_bg);
        rv_clock.setIndexBarTextColor(R.color.addclock_list_indexrv_txtclr);
        rv_clock.setIndexBarVisibility(true);
        rv_clock.setIndexBarTransparentValue(1f);
        rv_clock.setIndexbarMargin(0);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ubuntu.ttf");
        rv_clock.setTypeface(typeface);
        rv_clock.setIndexbarHighLateTextColor(R.color.addclock_index_bar_highlight_text_color);
        rv_clock.setIndexBarHighLateTextVisibility(true);
        setClockRecyclerView();
        // The field cannot take focus by touch at first, so it is not focused when the screen
        // opens; the first touch allows focus and requests it, and returning false lets the normal
        // touch handling continue.
        edit_search.setFocusableInTouchMode(false);
        edit_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit_search.setFocusableInTouchMode(true);
                edit_search.requestFocus();
                return false;
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check covers text changes before the adapter exists; in onCreate the
                // adapter is already built when this listener is added.
                if (addClockAdapter != null) {
                    filter(s.toString(), addClockAdapter, adapter_TimezoneList);
                }
            }

        });
        // Clearing the text fires afterTextChanged, which filters with an empty string; since
        // every name contains the empty string, the adapter receives the whole list.
        edit_search.setText("");
        iv_search_close.setOnClickListener(v -> {
            hideKeyBoard();
            edit_search.setText("");
        });
        backbtn.setOnClickListener(v -> onBackPressed());
    }

    /**
     * getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when a
     * focused view can supply a window token.
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void initView() {
        header = findViewById(R.id.header);
        searchcard = findViewById(R.id.searchcard);
        searcheditcard = findViewById(R.id.searcheditcard);
        rv_clock = findViewById(R.id.rv_clock);
        edit_search = findViewById(R.id.edit_search);
        iv_search_close = findViewById(R.id.iv_search_close);
        backbtn = findViewById(R.id.backbtn);
    }

    private void setClockRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter_TimezoneList1 = new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
        Log.e("setworldclock", "setClockRecyclerView: " + TimeZone.getDefault().getID());
        adapter_TimezoneList = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy HH:mm");
        // For each zone, the offset string is computed first and passed to TimeUtils to read that
        // zone's current hour and minute, which are parsed as integers and turned into
        // milliseconds for the model.
        for (int i = 0; i < adapter_TimezoneList1.size(); i++) {
            TimeZone timeZone = TimeZone.getTimeZone(adapter_TimezoneList1.get(i));
            dateFormat.setTimeZone(timeZone);
            String GMT = getCurrentTimezoneOffset(timeZone);
            String hour = TimeUtils.getTimeAccordingToGMT(adapter_TimezoneList1.get(i), GMT, "HH");
            String minute = TimeUtils.getTimeAccordingToGMT(adapter_TimezoneList1.get(i), GMT, "mm");
            Log.e("ADDclcktest", "setClockRecyclerView: " + adapter_TimezoneList1.get(i));
            long milliSeconds = TimeUtils.getMilliFromDate(Integer.parseInt(hour), Integer.parseInt(minute));
            // Both trailing arguments are true; EditClockActivity passes the show-as-widget flag
            // and the digital flag in these two positions.
            ClockModel clockModel = new ClockModel(adapter_TimezoneList1.get(i), UtilClass.getCountryNameFromTimezoneId(adapter_TimezoneList1.get(i)), UtilClass.getCityNameFromTimezoneId(adapter_TimezoneList1.get(i)), milliSeconds, GMT, true, true);
            adapter_TimezoneList.add(clockModel);
        }
        Log.e("ADDclcktest", "--------------------");

        addClockAdapter = new AddClockAdapter(this, adapter_TimezoneList, this);
        rv_clock.setLayoutManager(linearLayoutManager);
        rv_clock.setAdapter(addClockAdapter);
        addClockAdapter.notifyDataSetChanged();
        // Runs after the highlight text color set in onCreate and uses a different color resource.
        rv_clock.setIndexbarHighLateTextColor(R.color.addclock_selected_rv_index);
    }

    /**
     * Looks up every placed ClockWidgetProvider widget and tells the ll_rv collection view in each
     * one that its data changed, so the list is loaded again.
     */
    public void updateWidget() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(this,
                ClockWidgetProvider.class));
        widgetManager.notifyAppWidgetViewDataChanged(ids, R.id.ll_rv);
    }

    /**
     * Called by the adapter through TextTimezonePositionListener; setResult is called only here,
     * so the caller gets RESULT_OK and the two extras only when a zone is tapped.
     */
    @Override
    public void onTimezoneClick(int pos, String cityorstate) {
        hideKeyBoard();
        Log.e("eqeqe", "onTimezoneClick: " + cityorstate);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("INTENT_ADDCLOCK", pos);
        resultIntent.putExtra("INTENT_ADDCLOCK_SEARCHSTRING", cityorstate);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Uses the zone's offset at the current moment, so daylight saving is included. For -19800000
     * ms, hours are -19800000/3600000 = -5 and minutes are -330 % 60 = -30; both are made positive
     * and the sign is added back, giving GMT-05:30.
     */
    public String getCurrentTimezoneOffset(TimeZone timeZones) {
        int offsetInMillis = timeZones.getOffset(GregorianCalendar.getInstance(timeZones).getTimeInMillis());
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;
        return offset;
    }

    private void filter(String text, AddClockAdapter mAdapter,
                        List<ClockModel> stringlist) {
        List<ClockModel> filterlist = new ArrayList<>();

        for (ClockModel item : stringlist) {

            // The match is a case-insensitive substring test on the city or state only; the
            // country is not searched.
            if (item.getStateorCity().toLowerCase()
                    .contains(text.toLowerCase())) {
                filterlist.add(item);
            }

        }

        mAdapter.filterList(filterlist);
    }


    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the base class handles back.
        super.onBackPressed();
        hideKeyBoard();
    }

    /**
     * setAnimation attaches the animation without starting it, so it plays the next time the view
     * is drawn.
     */
    private void initAnimation(View v) {
        v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_in));
    }

    private void initfadeAnimation(View v) {
        v.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                android.R.anim.fade_in));
    }
}
