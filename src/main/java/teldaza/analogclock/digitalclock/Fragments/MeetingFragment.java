/*
 * Shows the clocks stored through the activity's AddClockViewModel and lets the user drag a
 * seekbar on one row to see that time in every other row's zone. Each LiveData emission rebuilds
 * the static adapter_TimezoneList from fresh ClockModel copies and recreates the adapter and drag
 * helper around it. Drag callbacks reorder that list, seekbar callbacks rewrite its timestamps,
 * and the delete dialog removes selected rows from it and from the view model by id. Selection
 * mode lives in the public static flags SelectPressFlag, SelectedSize and allSelected. The back
 * key, onDetach, the select label and the delete dialog reset those flags.
 */
package teldaza.analogclock.digitalclock.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

import teldaza.analogclock.digitalclock.Adapter.MeetingAdapter;
import teldaza.analogclock.digitalclock.Classes.DragRVTouchHelper;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Interfaces.OnClickSeekbarListener;
import teldaza.analogclock.digitalclock.Interfaces.OnCustomerListChangedListener;
import teldaza.analogclock.digitalclock.Interfaces.OnStartDragListener;
import teldaza.analogclock.digitalclock.Interfaces.SimpleItemTouchHelperCallback;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.ViewModels.AddClockViewModel;

/**
 * The fragment hands itself to MeetingAdapter four times, so the adapter's seekbar, drag-start and
 * list callbacks arrive in the listener methods below.
 */
public class MeetingFragment extends Fragment implements View.OnClickListener,
        TextTimezonePositionListener, OnClickSeekbarListener, DragRVTouchHelper.DragRVTouchHelperListener, OnCustomerListChangedListener, OnStartDragListener {
    View view;


    public LinearLayout nohistory_ll, ll_rv;
    private RecyclerView rv_clock;
    /**
     * Null until the observer first runs. The adapter gets this same list object, so onMove,
     * onSeekbarChangeClick and the delete dialog edit in place what the RecyclerView shows.
     */
    public static List<ClockModel> adapter_TimezoneList;

    Context context;

    public SharedPreferences prefs_messenger;
    ClockModel clockModel;

    public SharedPreferences prefs;
    public SharedPreferences.Editor ed;

    public AddClockViewModel clockViewModel;

    public static LinearLayout delete_img;

    public TextView header,localtimetxt;
    public static TextView Select_txt;
    /**
     * Points at the list the view model emitted, not at the copies the adapter displays.
     */
    public static List<ClockModel> adapter_TimezoneListDisplay;
    /**
     * Selection-mode state: SelectPressFlag marks selection mode and SelectedSize counts the
     * selected rows. allSelected is set only when the select label marks every row. Being static,
     * these flags outlive the fragment, which is why onDetach clears them.
     */
    public static  Boolean allSelected = false;
    public static int SelectedSize = 0;
    public static  Boolean SelectPressFlag = false;

    private MeetingAdapter meetingAdapter;
    /**
     * Replaced on every rebuild of the adapter, and onStartDrag always uses the current one.
     */
    private ItemTouchHelper mItemTouchHelper;





    /**
     * Must run before anything that touches these fields. delete_img and Select_txt are static, so
     * they end up pointing at the most recently inflated view.
     */
    private void initViews(View view) {
        header = view.findViewById(R.id.header);
        localtimetxt = view.findViewById(R.id.localtimetxt);
        ll_rv = view.findViewById(R.id.ll_rv);
        nohistory_ll = view.findViewById(R.id.nohistory_ll);
        rv_clock = view.findViewById(R.id.rv_clock);
        delete_img = view.findViewById(R.id.ll_delete);
        Select_txt = view.findViewById(R.id.select_txt);



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This context is used later for the fade animation and the delete confirmation dialog.
        view = inflater.inflate(R.layout.fragment_meeting, container, false);
        context = view.getContext();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // A view only gets key events such as back while it is focusable and focused.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        Log.e("ff", "onActivityCreated: onActivityCreated");
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // In selection mode, back clears every row's flag, restores the label,
                        // hides delete and returns true so the press is consumed. Outside
                        // selection mode it returns false and back behaves normally.
                        if (SelectPressFlag) {
                            Log.e("dhdf", "setBackExit: if ");
                            for (int i = 0; i < adapter_TimezoneList.size(); i++) {
                                adapter_TimezoneList.get(i).setSelected(false);
                            }
                            SelectedSize = 0;
                            allSelected = false;
                            Select_txt.setText(getResources().getString(R.string.select));
                            delete_img.setVisibility(View.GONE);
                            delete_img.setVisibility(View.GONE);
                            SelectPressFlag = false;
                            meetingAdapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("ff", "onDetach: onActivityCreated");
        // Because the selection flags are static, they are reset here so that selection mode does
        // not carry over to the next time this screen is shown.
        if (SelectPressFlag) {
            Log.e("dhdf", "setBackExit: if ");
            for (int i = 0; i < adapter_TimezoneList.size(); i++) {
                adapter_TimezoneList.get(i).setSelected(false);
            }
            SelectedSize = 0;
            allSelected = false;
            Select_txt.setText(getResources().getString(R.string.select));
            delete_img.setVisibility(View.GONE);
            delete_img.setVisibility(View.GONE);
            SelectPressFlag = false;
            meetingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        initfadeAnimation(header);

        prefs = getActivity().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        // Format 0 gives a 12-hour clock and 1 a 24-hour clock, so 14:05 reads "02:05 PM" or
        // "14:05". Any other value leaves the string null. The label is set once and not
        // refreshed.
        int format = prefs.getInt("SETTING_SCREEN_HOURFORMAT", 0);
        String currentDateTimeString =null;

        switch (format) {
            case 0:
                currentDateTimeString = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());

                break;
            case 1:
                currentDateTimeString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

                break;
        }

        localtimetxt.setText("Local time : "+currentDateTimeString);


        // The view model is scoped to the activity, so the delete dialog below obtains this same
        // instance.
        clockViewModel = new ViewModelProvider(getActivity()).get(AddClockViewModel.class);
        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume on a
        // new view.
        clockViewModel.getAllClockData().observe(getViewLifecycleOwner(), new Observer<List<ClockModel>>() {
            @Override
            public void onChanged(List<ClockModel> modelList) {
                adapter_TimezoneList = new ArrayList<>();
                adapter_TimezoneListDisplay = new ArrayList<>();
                // The LiveData list is kept as is. The copies built below carry each row's id,
                // which delete reads from the copy itself, so a reorder does not change it.
                adapter_TimezoneListDisplay = modelList;
                for (int i = 0; i < modelList.size(); i++) {
                    // Each row's current hour and minute in its own zone are read as "HH" and "mm"
                    // strings and parsed. For example "09" and "30" become 9 and 30, which
                    // getMilliFromDate turns into the starting timestamp. A non-numeric string
                    // would make parseInt throw.
                    String currentDateTimeStringHOURS = TimeUtils.getTimeAccordingToGMT(modelList.get(i).getTimezoneid(), modelList.get(i).getGmt(), "HH");
                    String currentDateTimeStringMinutes = TimeUtils.getTimeAccordingToGMT(modelList.get(i).getTimezoneid(), modelList.get(i).getGmt(), "mm");
                    long milli = TimeUtils.getMilliFromDate(Integer.parseInt(currentDateTimeStringHOURS), Integer.parseInt(currentDateTimeStringMinutes));
                    // New objects are built on every emission, so timestamps set earlier with the
                    // seekbar are dropped along with the old list.
                    ClockModel clockModel = new ClockModel(modelList.get(i).getTimezoneid(), modelList.get(i).getCountry(), modelList.get(i).getStateorCity(), milli, modelList.get(i).getGmt(), modelList.get(i).isShowaswidget(), modelList.get(i).isIsdigital());
                    clockModel.setId(modelList.get(i).getId());
                    adapter_TimezoneList.add(clockModel);
                }
                // Rebuilds the adapter and touch helper around the new list each time data
                // changes.
                setClockRecyclerView();
            }
        });

        // The task only shows a confirmation dialog. Rows are removed only if the user answers
        // Yes.
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new deletePdf().execute();
            }
        });
        Select_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode with fewer than all rows selected, this selects every row and
                // offers "unselect all". When all rows are selected and allSelected is set, it clears them
                // and leaves selection mode.
                if (SelectPressFlag & SelectedSize < adapter_TimezoneList.size()) {
                    // For example, with 3 rows and 1 selected, this marks all 3 rows and sets
                    // SelectedSize to 3.
                    for (int i = 0; i < adapter_TimezoneList.size(); i++) {
                        adapter_TimezoneList.get(i).setSelected(true);
                    }
                    allSelected = true;
                    SelectedSize = adapter_TimezoneList.size();
                    Select_txt.setText(getResources().getString(R.string.unselectall));
                } else if (allSelected & SelectedSize == adapter_TimezoneList.size()) {
                    for (int i = 0; i < adapter_TimezoneList.size(); i++) {
                        adapter_TimezoneList.get(i).setSelected(false);
                    }
                    meetingAdapter.notifyDataSetChanged();
                    SelectedSize = 0;
                    allSelected = false;
                    Select_txt.setText(getResources().getString(R.string.select));
                    SelectPressFlag = false;
                }
                // Runs after either branch. Outside selection mode neither branch applies, and
                // only this refresh happens.
                meetingAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // The move is done as a chain of adjacent swaps, so each notifyItemMoved matches the list
        // at that moment. Moving 1 to 3 swaps (1,2) and then (2,3): the item ends at index 3 and
        // the rows that were at 2 and 3 move up. Equal positions change nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter_TimezoneList, i, i + 1);
                meetingAdapter.notifyItemMoved(i, i + 1);
            }
        } else if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter_TimezoneList, i, i - 1);
                meetingAdapter.notifyItemMoved(i, i - 1);
            }
        }
    }

    private void setClockRecyclerView() {


        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // The adapter shares adapter_TimezoneList rather than copying it.
        meetingAdapter = new MeetingAdapter(getActivity(), adapter_TimezoneList, this, this, this, this);
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback =
                new SimpleItemTouchHelperCallback(meetingAdapter);
        // The previous helper is detached first. Otherwise two ItemTouchHelpers would both handle
        // touches on rv_clock.
        if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
        mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(rv_clock);
        rv_clock.setLayoutManager(layoutManager);
        rv_clock.setAdapter(meetingAdapter);
        meetingAdapter.notifyDataSetChanged();
        toggleEmptyView();



    }


    // show and hide no history layout on base of listAdapter
    private void toggleEmptyView() {

        // A null or empty list shows the empty layout and hides the list, local time and select
        // label. Delete is hidden in both branches, so rebuilding the list hides the delete button
        // again.
        if (adapter_TimezoneList == null || adapter_TimezoneList.isEmpty()) {
            ll_rv.setVisibility(View.GONE);
            localtimetxt.setVisibility(View.GONE);
            nohistory_ll.setVisibility(View.VISIBLE);
            Select_txt.setVisibility(View.GONE);
            delete_img.setVisibility(View.GONE);

        } else {
            ll_rv.setVisibility(View.VISIBLE);
            localtimetxt.setVisibility(View.VISIBLE);
            nohistory_ll.setVisibility(View.GONE);
            Select_txt.setVisibility(View.VISIBLE);
            delete_img.setVisibility(View.GONE);

        }

    }

    @Override
    public void onTimezoneClick(int position, String flag) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSeekbarChangeClick(int position, int progress, ClockModel clockModel) {
        long timestamp;
        // The dragged row stores the time it was dragged to, so a rebind still shows the plan.
        clockModel.setTimestamp(TimeUtils.getMilliFromDate(progress / 60, progress % 60));
        for (int i = 0; i < adapter_TimezoneList.size(); i++) {
            // Every other row gets the same instant converted into its own zone.
            if (i != position) {


                // The hour and minute are passed unpadded, so 5 minutes becomes "5". The
                // conversion goes from the dragged row's zone to row i's zone.
                int hour_int = progress / 60;
                int minutes_int = progress % 60;
                timestamp = TimeUtils.convertToZone(String.valueOf(hour_int), String.valueOf(minutes_int), adapter_TimezoneList.get(position).getTimezoneid(), adapter_TimezoneList.get(i).getTimezoneid());
                ClockModel clockModel1 = adapter_TimezoneList.get(i);


                clockModel1.setTimestamp(timestamp);

                // The same object is put back, so the list keeps its order and identity.
                adapter_TimezoneList.set(i, clockModel1);
                // Any exception from the notification is swallowed, so the remaining rows are
                // still updated. The dragged row itself is not notified here.
                try {
                    meetingAdapter.notifyItemChanged(i);
                } catch (Exception e) {
                }
            }
        }


        Log.e("uuuu", "uyuy :  " + "-------------------");

    }


    @Override
    public void onClockListChanged(List<ClockModel> modelList) {
    }

    @Override
    public void onVisibleFirstTime(View view) {

        // The tutorial is shown only while the meeting tab is flagged visible. The first-run flag
        // is then written false with a synchronous commit, so the prompt never appears again.
        if (UtilClass.if_Meeting_Tab_Visible) {

            Log.e("fbd", "onVisibleFirstTime: ");
            prefs_messenger = getActivity().getSharedPreferences("prefs_listviewmeeting", Context.MODE_PRIVATE);
            if (prefs_messenger.getBoolean("firstrun_listviewmeeting", true)) {
                showCaseViewForfirstTime(view, getResources().getString(R.string.hinttutorial_meeting_title), getResources().getString(R.string.hinttutorial_meeting_subtitle));
            }
            prefs_messenger.edit().putBoolean("firstrun_listviewmeeting", false).commit();

        }
    }

    private void initAnimation(View view) {
        // setAnimation attaches the animation to the view, and it starts when the view is next
        // drawn.
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_in));
    }

    private void initfadeAnimation(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on setClockRecyclerView having created mItemTouchHelper. Before the first data
        // emission the field is null.
        mItemTouchHelper.startDrag(viewHolder);
    }


    public void showCaseViewForfirstTime(View view, String title, String detail) {
        // Highlights the view with a rectangular focal. Tapping inside the focal dismisses the
        // prompt.
        new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(view)
                .setPromptFocal(new RectanglePromptFocal())
                .setFocalPadding(10f)
                .setFocalColour(getResources().getColor(R.color.colorPrimary))
                .setBackgroundColour(getResources().getColor(R.color.colorAccent))
                .setPrimaryText(title)
                .setSecondaryText(detail)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            prompt.dismiss();
                        }
                    }
                })
                .show();
    }


    /**
     * doInBackground only posts a Runnable to the UI thread. The dialog, the database deletes and
     * all list changes therefore happen on the main thread.
     */
    class deletePdf extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Want to remove selected clock(s)?");
                    AddClockViewModel deleteModel;
                    // Returns the same activity-scoped instance that onViewCreated observes.
                    deleteModel = new ViewModelProvider(getActivity()).get(AddClockViewModel.class);

                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The loop runs backward so that removing index i does not
                                    // shift rows not yet visited. With rows 0 to 3 and rows 1 and
                                    // 3 selected, it removes 3 and then 1. A forward loop would
                                    // skip the row that slides into a removed slot.
                                    for (int i = adapter_TimezoneList.size() - 1; i >= 0; i--) {
                                        if (adapter_TimezoneList.get(i).getSelected()) {
                                            Log.e("deleteitem", "onChanged: for lloop " + adapter_TimezoneList.get(i));
                                            // The id comes from the row's own copy, so it
                                            // still matches after the rows are reordered.
                                            deleteModel.deleteBYID(adapter_TimezoneList.get(i).getId());
                                            // The copy is removed from the shared list right after
                                            // the view model delete by id, so the screen updates
                                            // without waiting for the database.
                                            adapter_TimezoneList.remove(i);
                                            meetingAdapter.notifyItemRemoved(i);
                                            meetingAdapter.notifyItemRangeChanged(i, adapter_TimezoneList.size());
                                            meetingAdapter.notifyDataSetChanged();
                                            // Called after each removal, so the empty layout
                                            // appears as soon as the last clock is gone.
                                            toggleEmptyView();
                                        }
                                    }
                                    // Selection mode is cleared even when nothing was selected.
                                    SelectedSize = 0;
                                    allSelected = false;
                                    SelectPressFlag = false;
                                    meetingAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }
                    );
                    // A null listener means No only closes the dialog, leaving rows and selection
                    // as they were.
                    builder.setNegativeButton("No", null);
                    builder.show();

                }
            });

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Because doInBackground returns right after posting, this runs without waiting for
            // the user's answer.
            super.onPostExecute(aVoid);

        }
    }


}
