/*
 * Shows the user's saved world clocks as a swipe-to-delete list backed by AddClockViewModel, whose
 * LiveData drives every redraw. When the view is created, it seeds one clock for the device's own
 * time zone on the first run, then observes the stored clocks. Each emission replaces the shared
 * static list, reads the digital/analog mode from the first entry, rebuilds the RecyclerView and
 * fires an update broadcast at the home-screen widget provider. The toolbar icons either open the
 * add-clock screen, whose returned time-zone ID is checked against the platform's IDs before being
 * stored, or flip the display mode of every stored clock. Tapping a row opens the edit screen with
 * that row's model.
 */
package teldaza.analogclock.digitalclock.Fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.soundpass.bandmake.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import teldaza.analogclock.digitalclock.Activity.AddClockActivity;
import teldaza.analogclock.digitalclock.Activity.EditClockActivity;
import teldaza.analogclock.digitalclock.Adapter.MainClockListAdapter;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.List_ClockWidget.ClockViewsFactory;
import teldaza.analogclock.digitalclock.List_ClockWidget.ClockWidgetProvider;
import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.ViewModels.AddClockViewModel;

/**
 * Serves as the click listener for both toolbar icons and as the row-tap listener that
 * setClockRecyclerView passes into MainClockListAdapter.
 */
public class ClockFragment extends Fragment implements View.OnClickListener,TextTimezonePositionListener {
    /**
     * Holds the elapsedRealtime of the last accepted add-clock tap and is compared against in
     * onClick to drop quick repeat taps.
     */
    private long mLastClickTime = 0;
    /**
     * Tags the add-clock launch so onActivityResult handles only that screen's result.
     */
    private static final int REQUESTCODE_ADDCLOCK=111;
    private ImageView tool_menu_addclock,tool_menu_analogclock;
    private static final String SHOWCASE_ID = "unique_showcase";
    View view;
    public TextView mainclocktitle;
    /**
     * Holds the clocks currently shown; it is replaced as a whole by each LiveData emission and is
     * static, so every instance of this fragment reads the same list.
     */
    public  static List<ClockModel> adapter_TimezoneList;
    private RecyclerView rv_clock;
    private MainClockListAdapter mainClockListAdapter;
    ClockModel clockModel;
    public LinearLayout ll_rv,nohistory_ll;
    /**
     * Holds the display mode; it is overwritten from the first stored clock on each emission and
     * copied into every clock created here.
     */
    public boolean ifdigital=true;
    /**
     * Holds every time-zone ID the platform reports, used to reject a returned search string that
     * is not an exact ID.
     */
    private List<String> adapter_TimezoneList1;
    public AddClockViewModel clockViewModel;
    //Shared Preference Variable
    SharedPreferences prefs_messenger;
    SharedPreferences.Editor ed;
    private final Boolean firstTime= null;
    Context context;
    public Drawable icon1;
    public Drawable background;
    public LottieAnimationView lottieview;
    /**
     * Holds the gradient background resource IDs given to the adapter; setClockRecyclerView
     * refills it on each rebuild.
     */
    int[] ids;
    /**
     * Created once, on the first rebuild, and reused by later rebuilds.
     */
    ItemTouchHelper itemTouchHelper;
    SharedPreferences sp;


    /**
     * Looks up and wires the toolbar icons, containers and title; onViewCreated calls it before
     * the tutorial prompt and the animations that use these fields.
     */
    private void initViews(View view)
    {

        tool_menu_addclock=view.findViewById(R.id.tool_menu_addclock);
        tool_menu_addclock.setOnClickListener(this);
        tool_menu_analogclock=view.findViewById(R.id.tool_menu_analogclock);
        tool_menu_analogclock.setOnClickListener(this);
        ll_rv=view.findViewById(R.id.ll_rv);
        nohistory_ll=view.findViewById(R.id.nohistory_ll);
        rv_clock=view.findViewById(R.id.rv_clock);
        mainclocktitle=view.findViewById(R.id.mainclocktitle);
        lottieview=view.findViewById(R.id.lottieview);

    }


    public ClockFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_clock, container, false);
        // Captured here because the animations and the delete dialog build from this context
        // rather than calling getActivity().
        context = view.getContext();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TAGDIALOG", "onCreate: " );
        // Starts from an empty list, so a list left in the static field by an earlier instance is
        // not shown before the first emission arrives.
        adapter_TimezoneList = new ArrayList<>();
        adapter_TimezoneList1=new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
        // Scoped to the activity, so the swipe-delete handler later gets this same ViewModel
        // instance.
        clockViewModel = new ViewModelProvider(getActivity()).get(AddClockViewModel.class);
        initViews(view);
        prefs_messenger=getActivity().getSharedPreferences("prefs_listview", Context.MODE_PRIVATE);
        // Stays true until the prompt listener stores false, so the tutorial reappears on each
        // view creation until the prompt has ended once.
        if (prefs_messenger.getBoolean("firstrun_listview", true)) {
            showCaseViewForfirstTime(tool_menu_addclock, getResources().getString(R.string.hinttutorial_addclock_title),getResources().getString(R.string.hinttutorial_addclock_subtitle));
        }
        initfadeAnimation(mainclocktitle);
        initAnimation(tool_menu_addclock);
        initAnimation(tool_menu_analogclock);
        // A separate preference file records whether the default clock has been seeded; the flag
        // is set to false right after this check, so seeding happens on the first view creation
        // only.
        SharedPreferences sp = getActivity().getSharedPreferences("SHARED_FIRST", Context.MODE_PRIVATE);
        Boolean isFirstTime =sp.getBoolean("FIRSTKEY", true);
        if (isFirstTime) {
             defaultAddedData();
        }
        SharedPreferences.Editor ed= sp.edit();
        ed.putBoolean("FIRSTKEY",false).commit();

        // Bound to the view's lifecycle so emissions stop once the view is destroyed; the insert
        // made by defaultAddedData also arrives through here.
        clockViewModel.getAllClockData().observe(getViewLifecycleOwner(), new Observer<List<ClockModel>>() {
            @Override
            public void onChanged(List<ClockModel> clockModelList) {
                adapter_TimezoneList = clockModelList;
                if(adapter_TimezoneList!=null && adapter_TimezoneList.size()>0) {
                    // Only the first clock decides the mode; an empty list keeps the previous
                    // value of ifdigital.
                    ifdigital = adapter_TimezoneList.get(0).isIsdigital();
                }
                setClockRecyclerView();
                sendRefreshWidgetBroadcast();
            }
        });

    }

    /**
     * Sends an explicit "update_widget" broadcast to ClockWidgetProvider through a PendingIntent
     * with request code 0; FLAG_UPDATE_CURRENT lets an existing matching PendingIntent take this
     * intent, and a cancelled one is only logged.
     */
    private void sendRefreshWidgetBroadcast() {
        ClockViewsFactory.isNotifiesOnce=false;
        try
        {
            Intent intent = new Intent(getActivity(),ClockWidgetProvider.class);
            intent.setAction("update_widget");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent.send();
        }
        catch (PendingIntent.CanceledException e)
        {
            Log.e("edad","Error widgetTrial()="+e.toString());
        }
    }

    /**
     * Builds a clock for the device's default zone: its current GMT offset string, the zone's
     * current hour and minute from TimeUtils parsed as integers, then a millisecond value from
     * getMilliFromDate, and inserts it through the ViewModel. It runs before the observer is
     * registered, so ifdigital still has its initial value true.
     */
    private void defaultAddedData() {


        TimeZone tz = TimeZone.getDefault();
        String offset1 = getCurrentTimezoneOffset(tz);
        String timezoneTime = TimeUtils.getTimeAccordingToGMT(TimeZone.getDefault().getID(),offset1,"HH");
        String timezoneTime2 = TimeUtils.getTimeAccordingToGMT(TimeZone.getDefault().getID(),offset1,"mm");
        long milliFromDate = TimeUtils.getMilliFromDate(Integer.parseInt(timezoneTime),Integer.parseInt(timezoneTime2));
        ClockModel clockModel=new ClockModel(TimeZone.getDefault().getID(),
                UtilClass.getCountryNameFromTimezoneId(TimeZone.getDefault().getID()),
                UtilClass.getCityNameFromTimezoneId(TimeZone.getDefault().getID()),
                milliFromDate,
                offset1,
                true,
                ifdigital);
        clockViewModel.insert(clockModel);
    }

    private void setClockRecyclerView() {
        // Reads the gradient_bgs array and fills ids by list index modulo 4: index 0 sets ids[3],
        // 1 sets ids[0], 2 sets ids[1], 3 sets ids[2] and 4 sets ids[3] again. For example, with
        // two clocks only ids[3] and ids[0] are set, and ids[1] and ids[2] stay 0.
        TypedArray ta = getResources().obtainTypedArray(R.array.gradient_bgs);
         ids = new int[ta.length()];

        for (int i = 0; i < adapter_TimezoneList.size(); i++) {
            if (i % 4 == 1) {
                ids[0]=ta.getResourceId(0, 0);
            }else if(i % 4== 2){
                ids[1]=ta.getResourceId(1, 0);
            }else if(i % 4== 3){
                ids[2]=ta.getResourceId(2, 0);
            }else if(i%4==0){
                ids[3]=ta.getResourceId(3, 0);
            }
            else {
                ids[i]=ta.getResourceId(i, 0);
            }
        }
        // The typed array is recycled once its IDs are copied out, and must not be read after
        // this.
        ta.recycle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // A new adapter is built on every rebuild around the current list reference, the gradient
        // IDs and this fragment as the row-tap listener.
        mainClockListAdapter = new MainClockListAdapter(getActivity(), adapter_TimezoneList,ids,this);
        rv_clock.setLayoutManager(layoutManager);
        rv_clock.setAdapter(mainClockListAdapter);
        mainClockListAdapter.notifyDataSetChanged();

        if (itemTouchHelper == null) itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rv_clock);
        toggleEmptyView();
    }

    /**
     * A null or empty list hides the list and the mode toggle and shows the placeholder; otherwise
     * the reverse, replaying the scale-in on whichever icon or panel becomes visible.
     */
    private void toggleEmptyView() {
        if(adapter_TimezoneList==null || adapter_TimezoneList.isEmpty()) {
            ll_rv.setVisibility(View.GONE);
            tool_menu_analogclock.setVisibility(View.GONE);
            nohistory_ll.setVisibility(View.VISIBLE);
            initAnimation(nohistory_ll);
        } else {

            ll_rv.setVisibility(View.VISIBLE);
            tool_menu_analogclock.setVisibility(View.VISIBLE);
            initAnimation(tool_menu_analogclock);
            nohistory_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Drag flags are 0 and the swipe flag is LEFT only, so rows can't be reordered and only a left
     * swipe reaches onSwiped.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Captured at swipe time; the dialog buttons later use this position to find the clock
            // and to restore the row.
            final int position = viewHolder.getAdapterPosition();
            if (direction == ItemTouchHelper.LEFT) {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage("Want to remove this clock?");
                final AddClockViewModel deleteModel = new ViewModelProvider(getActivity()).get(AddClockViewModel.class);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clock is deleted by its stored id, and the list on screen is
                        // refreshed when the ViewModel's LiveData emits again.
                        deleteModel.deleteBYID(adapter_TimezoneList.get(position).getId());
                        toggleEmptyView();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Rebinding the row brings it back to rest, because ItemTouchHelper leaves
                        // a swiped row offscreen until it is notified.
                        mainClockListAdapter.notifyItemChanged(position);
                    }
                });
                // Back or a tap outside puts the row back the same way.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mainClockListAdapter.notifyItemChanged(position);
                    }
                });
                builder.show();
            }
        }


        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            View itemView = viewHolder.itemView; // itemView is the view of each item

            // Both drawables are loaded again on every draw call during the swipe.
            icon1 = ContextCompat.getDrawable(getActivity(),
                    R.drawable.ic_deleteswipe);
            background = getActivity().getResources().getDrawable(R.drawable.bg_swipe);
            // the item only moves while it is swiped to the left
            float translationX = 0;
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // create offset for icon postion
                int iconMargin = ((itemView.getHeight() - icon1.getIntrinsicHeight()) / 2);
                int iconTop = itemView.getTop() + (itemView.getHeight() - icon1.getIntrinsicHeight()) / 2;
                int iconBottom = iconTop + icon1.getIntrinsicHeight();

                // swiping to left
                if (dX < 0) {
                    // The row travels at most a third of its width: for a 900 px row the limit is
                    // -300, so a dX of -450 moves it only 300 px, while the background below still
                    // follows the raw dX.
                    translationX = Math.max(dX, viewHolder.itemView.getWidth() * -1 / 3);
                    int iconLeft = itemView.getRight() - iconMargin - icon1.getIntrinsicWidth();
                    int iconRight = itemView.getRight() - iconMargin;
                    icon1.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                    // The background spans from 10 px left of the finger's offset to the row's
                    // right edge; with a dX of -450 it is 460 px wide.
                    background.setBounds(itemView.getRight() + (int) dX - 10, itemView.getTop(), itemView.getRight(), itemView.getBottom());

                } else { // not swiping left
                    // Empty bounds make the background draw nothing when the swipe is not to the
                    // left.
                    background.setBounds(0, 0, 0, 0);
                }

                background.draw(c);
                icon1.draw(c);
            }
            // Only the clamped translationX is passed on, so the row stays in place outside a left
            // swipe and never moves past a third of its width.
            super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
        }


    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tool_menu_addclock:
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intentAddClock = new Intent(getActivity(), AddClockActivity.class);
                startActivityForResult(intentAddClock,REQUESTCODE_ADDCLOCK);
                break;
            case R.id.tool_menu_analogclock:
                // Flips every clock to the opposite mode, saves each through the ViewModel,
                // rebuilds the list straight away and then flips ifdigital; with no clocks,
                // nothing changes, not even the flag.
                if(ifdigital==false){
                    if(adapter_TimezoneList!=null && adapter_TimezoneList.size()>0){
                        for(int i=0;i<adapter_TimezoneList.size();i++){
                            ClockModel model = adapter_TimezoneList.get(i);
                            model.setIsdigital(true);
                            model.setId(model.getId());
                            clockViewModel.update(model);
                        }
                        setClockRecyclerView();
                        ifdigital=true;

                    }

                }
                else{
                    if(adapter_TimezoneList!=null && adapter_TimezoneList.size()>0){
                        for(int i=0;i<adapter_TimezoneList.size();i++){
                            ClockModel model = adapter_TimezoneList.get(i);
                            model.setIsdigital(false);
                            model.setId(model.getId());
                            clockViewModel.update(model);
                        }
                        setClockRecyclerView();
                        ifdigital=false;

                    }

                }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned string is used only when it exactly matches a platform time-zone ID; any
        // other string adds no clock.
        if (requestCode == REQUESTCODE_ADDCLOCK){
            if (resultCode == Activity.RESULT_OK) {
                String search = data.getStringExtra("INTENT_ADDCLOCK_SEARCHSTRING");
                Log.e("TAGDIALOG", "onActivityResult: "+search+"----"+adapter_TimezoneList1.size() );
                if(adapter_TimezoneList1.contains(search)){
                    TimeZone tz = TimeZone.getTimeZone(search);
                    String offset1 = getCurrentTimezoneOffset(tz);
                    String timezoneTime = TimeUtils.getTimeAccordingToGMT(search,offset1,"HH");
                    String timezoneTime2 = TimeUtils.getTimeAccordingToGMT(search,offset1,"mm");
                    long milliFromDate = TimeUtils.getMilliFromDate(Integer.parseInt(timezoneTime),Integer.parseInt(timezoneTime2));
                    ClockModel clockModel1=new ClockModel(search,
                            UtilClass.getCountryNameFromTimezoneId(search),
                            UtilClass.getCityNameFromTimezoneId(search),
                            milliFromDate,
                            offset1,
                            true,
                            ifdigital);
                    // The clock goes into the shown list and the store together, and the adapter
                    // is notified at once, so the row appears before the LiveData emits again.
                    adapter_TimezoneList.add(clockModel1);
                    clockViewModel.insert(clockModel1);
                    mainClockListAdapter.notifyDataSetChanged();

                }


            }
        }
    }

    /**
     * Uses the zone's offset at the current instant, so daylight saving is included. Hours and
     * minutes are formatted from absolute values, and the sign is taken from the raw offset:
     * 19800000 ms gives 5 h and 330 % 60 = 30 min, so "GMT+05:30"; -12600000 ms gives -3 h and
     * -210 % 60 = -30, so "GMT-03:30"; 0 gives "GMT+00:00".
     */
    public String getCurrentTimezoneOffset(TimeZone tz) {
        String offset ;
        Calendar mCalendar = new GregorianCalendar(tz);
        int mGMTOffset = tz.getOffset(mCalendar.getTimeInMillis());
        offset = String.format("%02d:%02d", Math.abs(TimeUnit.MILLISECONDS.toHours(mGMTOffset)),
                Math.abs(TimeUnit.MILLISECONDS.toMinutes(mGMTOffset) % 60));
        offset="GMT" + (mGMTOffset >= 0 ? "+" : "-") + offset;
        return offset;
    }

    @Override
    public void onTimezoneClick(int pos, String time) {
        Log.e("eqeqe", "onTimezoneClick: inmaindrawer " + time);
        Intent intent = new Intent(getActivity(), EditClockActivity.class);
        intent.putExtra("INTENT_CLOCK_MODEL",adapter_TimezoneList.get(pos));
        startActivity(intent);
    }
    /**
     * Loads the scale-in animation from the context saved in onCreateView, so it needs that method
     * to have run first.
     */
    private void initAnimation(View view) {
        Animation yourAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in);
        view.setAnimation(yourAnim);
    }
    private void initfadeAnimation(View view) {
        Animation yourAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        view.setAnimation(yourAnim);
    }

    /**
     * Shows the one-time tutorial prompt over the anchor view in the app's primary and accent
     * colours.
     */
    public void showCaseViewForfirstTime(View anchorView, String title, String description) {
        new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(anchorView)
                .setFocalPadding(10f)
                .setFocalColour(getResources().getColor(R.color.colorPrimary))
                .setBackgroundColour(getResources().getColor(R.color.colorAccent))
                .setPrimaryText(title)
                .setSecondaryText(description)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        // A tap on the highlighted target itself closes the prompt.
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            prompt.dismiss();
                        }
                        // Stored once the prompt has ended, so a launch that recreates the
                        // screen before the user sees it shows the prompt again.
                        if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                            prefs_messenger.edit().putBoolean("firstrun_listview", false).commit();
                        }
                    }
                })
                .show();
    }
    /**
     * Builds one RemoteViews from the given layout and pushes it to every widget ID registered for
     * the provider class; with no widgets placed, the loop does nothing. It is static and takes
     * its own context, so it needs no fragment instance.
     */
    public static void updateAllWidgets(final Context context, final int layoutResourceId, final Class<? extends AppWidgetProvider> appWidgetClass) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResourceId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, appWidgetClass));
        for(int i = 0; i < appWidgetIds.length; ++i) {
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

}
