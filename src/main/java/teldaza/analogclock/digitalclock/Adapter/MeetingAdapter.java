/*
 * Shows each saved clock as a row with its country, city, zone label, formatted time, and a seek
 * bar whose position marks that time as minutes of the day. The constructor reads the hour format
 * once from shared preferences, and every bind uses that format. Dragging a row's seek bar
 * reformats its time, swaps the sun or moon thumb, and reports the new minute value to the seek
 * listener. Long presses and clicks drive a multi-select mode kept in static fields of
 * MeetingFragment, and every bind re-applies that shared state to the row and to the fragment's
 * select and delete controls. Drag handles start reordering, and onItemMove swaps list entries and
 * reports the new order.
 */
package teldaza.analogclock.digitalclock.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.Collections;
import java.util.List;

import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Fragments.MeetingFragment;
import teldaza.analogclock.digitalclock.Interfaces.ItemTouchHelperAdapter;
import teldaza.analogclock.digitalclock.Interfaces.ItemTouchHelperViewHolder;
import teldaza.analogclock.digitalclock.Interfaces.OnClickSeekbarListener;
import teldaza.analogclock.digitalclock.Interfaces.OnCustomerListChangedListener;
import teldaza.analogclock.digitalclock.Interfaces.OnStartDragListener;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.Models.ClockModel;

/**
 * Serves as both the RecyclerView adapter and the ItemTouchHelperAdapter, so drag callbacks
 * reorder the same list the rows are bound from.
 */
public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.ViewHolder>
        implements ItemTouchHelperAdapter

{

    private static final String TAG = MeetingAdapter.class.getCanonicalName();

    /**
     * Holds the caller's list itself rather than a copy, so swaps and selection flags set here are
     * visible to whoever passed it in; filterList replaces the reference.
     */
    public List<ClockModel> listdata;

    private final LayoutInflater inflater;
    private final Context context;
    public int selectedtimezone = -1;
    public int selectedtimezoneseek = -1;
    public OnClickSeekbarListener onClickSeekbarListener;
    public SharedPreferences prefs;
    public SharedPreferences.Editor ed;
    public TextTimezonePositionListener textTimezonePositionListener;
    private final OnStartDragListener mDragStartListener;
    private final OnCustomerListChangedListener mListChangedListener;

    // data is passed into the constructor
    public MeetingAdapter(Context context, List<ClockModel> data, TextTimezonePositionListener textTimezonePositionListener,
                          OnClickSeekbarListener onClickSeekbarListener, OnStartDragListener dragListener,
                          OnCustomerListChangedListener listChangedListener) {
        this.context = context;
        this.listdata = data;
        this.inflater = LayoutInflater.from(context);
        this.textTimezonePositionListener = textTimezonePositionListener;
        this.onClickSeekbarListener = onClickSeekbarListener;

        this.mDragStartListener = dragListener;
        this.mListChangedListener = listChangedListener;

        // Preferences are opened once here, and each bind reads the zone-label setting from them
        // again.
        prefs = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        ed = prefs.edit();
        // Stored value 0 selects the 12-hour pattern and 1 selects the 24-hour pattern.
        int hrformat = prefs.getInt("SETTING_SCREEN_HOURFORMAT", 0);
        switch (hrformat) {
            case 0:
                timestampformat = "hh:mm a";
                break;
            case 1:
                timestampformat = "HH:mm";
                break;
        }

    }

    // inflates the row layout from xml when needed

    @Override
    public MeetingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView does the attaching.
        View view = inflater.inflate(R.layout.rowlayout_meeting, parent, false);
        return new MeetingAdapter.ViewHolder(view);
    }
    /**
     * Seek bar scale in minutes: 24 × 60 = 1440, so progress / 60 is the hour and progress % 60 is
     * the minute.
     */
    private final int totalProgressToCalculatefinal = 1440;
    /**
     * Instance initializers run before the constructor body, so this null is set first and the
     * constructor's choice replaces it.
     */
    String timestampformat = null;

    /**
     * Scratch value shared by all rows; each write is applied to a thumb at once, so no row
     * depends on what is left in it.
     */
    int drawableSunOrMoon;

    /**
     * Caches the row's views once per inflated row; the empty selected and clear hooks leave a
     * dragged row looking unchanged.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        TextView textview_country;
        TextView textview_city;
        TextView textview_ampm;
        TextView textview_timestamp;
        TextView textview_timezone;
        IndicatorSeekBar indicsatorseekbar;
        ImageView move;
        final LinearLayout videoCard;
        final CardView card_view;
        final ImageView multiselect_img;
        final CardView multiselect_ll;

        public ViewHolder( View itemView) {
            super(itemView);
            textview_country = itemView.findViewById(R.id.textview_country);
            textview_city = itemView.findViewById(R.id.textview_city);
            textview_ampm = itemView.findViewById(R.id.textview_ampm);
            textview_timestamp = itemView.findViewById(R.id.textview_timestamp);
            textview_timezone = itemView.findViewById(R.id.textview_timezone);
            indicsatorseekbar = itemView.findViewById(R.id.indicsatorseekbar);
            move = itemView.findViewById(R.id.move);
            videoCard = itemView.findViewById(R.id.videoCard);
            card_view = itemView.findViewById(R.id.card_view);
            multiselect_img = itemView.findViewById(R.id.multiselect_img);
            multiselect_ll = itemView.findViewById(R.id.multiselect_ll);

        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {

        }
    }

    // binds the data to the textview in each row

    @SuppressLint("ClickableViewAccessibility")    @Override
    public void onBindViewHolder(final MeetingAdapter.ViewHolder holder, int position) {

        // Reads the row through the holder's current adapter position; the listeners below also
        // look up the position when they fire, not when they are bound.
        final ClockModel clockModel = listdata.get(holder.getAdapterPosition());

        holder.textview_country.setText(clockModel.getCountry());
        holder.textview_city.setText(clockModel.getStateorCity());
        holder.textview_timezone.setText(clockModel.getGmt());
        Log.e("yyyyy", "onBindViewHolder: " + listdata.get(0).isHrformat());

        String timestamp = TimeUtils.millisecondtoTime(clockModel.getTimestamp(), timestampformat);
        holder.textview_timestamp.setText(timestamp);

        // The AM/PM label uses the zone's current hour, while the thumb below uses the stored
        // timestamp's hour; the returned text must parse as an integer.
        String timeinampm = TimeUtils.getTimeFromID(clockModel.getTimezoneid(), "HH");
        boolean isampm = TimeUtils.getAMPMFrom24HrClock(Integer.parseInt(timeinampm));

        // The seek listener is handed this row's seek bar on every bind, not only on the first
        // bind.
        if(onClickSeekbarListener!=null){
            onClickSeekbarListener.onVisibleFirstTime(holder.indicsatorseekbar);
        }
        if (isampm) {
            holder.textview_ampm.setText(context.getResources().getText(R.string.clock_am));
        } else {
            holder.textview_ampm.setText(context.getResources().getText(R.string.clock_pm));
        }
        if (timestampformat.equals("hh:mm a")) {
            holder.textview_ampm.setVisibility(View.GONE);
        } else {
            holder.textview_ampm.setVisibility(View.GONE);
        }

        // The maximum must be set before setProgress, or a progress above the old maximum would be
        // clamped.
        holder.indicsatorseekbar.setMax(totalProgressToCalculatefinal);
        String indicatorhr = TimeUtils.millisecondtoTime(clockModel.getTimestamp(), "HH");

        boolean isampmindicator = TimeUtils.getAMPMFrom24HrClock(Integer.parseInt(indicatorhr));
        if (isampmindicator)
        {
            drawableSunOrMoon = R.drawable.sun;
        } else {
            drawableSunOrMoon = R.drawable.moon;
        }
        holder.indicsatorseekbar.setThumbDrawable(context.getResources().getDrawable(drawableSunOrMoon));

        // Snaps to the whole hour: hour 14 gives 14 × 1440 / 24 = 840, and the stored minutes are
        // dropped.
        int indicatorseekbarprogress = Integer.parseInt(indicatorhr) * totalProgressToCalculatefinal / 24;

        Log.e(TAG, "onBindViewHolder:indicatorhr " + indicatorhr);
        holder.indicsatorseekbar.setProgress(indicatorseekbarprogress);

        if (clockModel.isIsdigital()) {
            holder.textview_timestamp.setVisibility(View.VISIBLE);
        } else {
            holder.textview_timestamp.setVisibility(View.VISIBLE);
        }

        // Value 0 hides the zone label, 1 or no saved value shows it, and any other value leaves a
        // recycled view's visibility unchanged.
        int timezonestyle = prefs.getInt("SETTING_SCREEN_TIMEZONE", 1);
        switch (timezonestyle) {
            case 0:
                holder.textview_timezone.setVisibility(View.GONE);
                break;
            case 1:
                holder.textview_timezone.setVisibility(View.VISIBLE);
                break;
        }
        timezonestyle = prefs.getInt("SETTING_SCREEN_TIMEZONE", 1);
        switch (timezonestyle) {
            case 0:
                holder.textview_timezone.setVisibility(View.GONE);
                break;
            case 1:
                holder.textview_timezone.setVisibility(View.VISIBLE);
                break;
        }

                    // A new listener is set on each bind, which replaces the one a recycled holder
                    // had for its previous row.
                    holder.indicsatorseekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                            Log.i(TAG, String.valueOf(seekParams.fromUser));
                            Log.i(TAG, String.valueOf(seekParams.progress));
                            Log.i(TAG, String.valueOf(seekParams.progressFloat));
                            Log.i(TAG, String.valueOf(seekParams.thumbPosition));
                            Log.i(TAG, String.valueOf(seekParams.tickText));


                            // The fromUser check keeps the setProgress call during bind from
                            // reformatting the row or notifying the seek listener.
                            if (onClickSeekbarListener != null && seekParams.fromUser) {
                                // Example: progress 870 gives hours 14 and minutes 30.
                                int minutes = seekParams.progress % 60;
                                int hours = seekParams.progress / 60;

                                String timestampnew = TimeUtils.millisecondtoTime(TimeUtils.getMilliFromDate(hours, minutes), timestampformat);
                                holder.textview_timestamp.setText(timestampnew);

                                // Same rule as at bind: a true result shows the sun thumb, and a
                                // false one shows the moon.
                                boolean isampmindicator = TimeUtils.getAMPMFrom24HrClock(hours);
                                if (isampmindicator) {
                                    drawableSunOrMoon = R.drawable.sun;
                                } else {
                                    drawableSunOrMoon= R.drawable.moon;
                                }
                                holder.indicsatorseekbar.setThumbDrawable(context.getResources().getDrawable(drawableSunOrMoon));

                                // The row's current adapter position, the raw minute value and the
                                // bound model go to the listener so it can act on the other
                                // clocks.
                                onClickSeekbarListener.onSeekbarChangeClick(holder.getAdapterPosition(), seekParams.progress,clockModel);


                            }
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                        }
                    });



        // Only ACTION_DOWN on the handle starts a drag, so dragging begins on touch without
        // waiting for a long press.
        holder.move.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed for the handle's other handling.
                return false;
            }
        });

        // Outside selection mode, tapping the row body does nothing.
        holder.videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeetingFragment.SelectPressFlag) {
                    holder.card_view.performClick();
                }
            }
        });

        // Forwards to card_view, whose handler only toggles while selection mode is on.
        holder.multiselect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.card_view.performClick();
            }
        });

        // Enters selection mode and then clicks card_view, so the pressed row is toggled at once:
        // an unselected row is selected and SelectedSize rises from 0 to 1.
        holder.videoCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MeetingFragment.Select_txt.setVisibility(View.VISIBLE);
                MeetingFragment.delete_img.setVisibility(View.VISIBLE);
                holder.multiselect_ll.setVisibility(View.VISIBLE);
                MeetingFragment.SelectPressFlag = true;
                holder.card_view.performClick();
                notifyDataSetChanged();
                return true;
            }
        });

        // Same steps as the videoCard long press, so either view can start selection.
        holder.card_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MeetingFragment.Select_txt.setVisibility(View.VISIBLE);
                MeetingFragment.delete_img.setVisibility(View.VISIBLE);
                holder.multiselect_ll.setVisibility(View.VISIBLE);
                MeetingFragment.SelectPressFlag = true;
                holder.card_view.performClick();
                notifyDataSetChanged();
                return true;
            }
        });

        // Toggles this row's selection and keeps the static count in step, then redraws every row
        // so checkmarks and fragment controls follow.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MeetingFragment.SelectPressFlag) {

                    // Each toggle changes SelectedSize by exactly one, so the count matches the
                    // flagged rows only while every change goes through this handler.
                    if (!listdata.get(holder.getAdapterPosition()).getSelected()) {
                        listdata.get(holder.getAdapterPosition()).setSelected(true);
                        MeetingFragment.SelectedSize = MeetingFragment.SelectedSize + 1;
                    } else {
                        listdata.get(holder.getAdapterPosition()).setSelected(false);
                        MeetingFragment.SelectedSize = MeetingFragment.SelectedSize - 1;
                        MeetingFragment.allSelected = false;
                    }

                    // Deselecting the last row leaves selection mode.
                    if (MeetingFragment.SelectedSize <= 0) {
                        MeetingFragment.SelectPressFlag = false;
                        MeetingFragment.allSelected = false;
                    }
                    // allSelected is true while every row in the current list is selected.
                    if (MeetingFragment.SelectedSize == listdata.size()) {
                        MeetingFragment.allSelected = true;
                    }
                }
                // Runs even outside selection mode, so a plain tap still redraws every row.
                notifyDataSetChanged();

            }
        });

        // Draws the checkmark from the model's flag, so recycled holders show the right state.
        if (listdata.get(holder.getAdapterPosition()).getSelected()) {
            holder.multiselect_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_multiselect));
        } else {
            // Resource id 0 clears the image instead of loading one.
            holder.multiselect_img.setImageResource(0);
        }

        // Every row's bind writes the fragment's shared controls, and all rows compute the same
        // result from SelectedSize.
        if (MeetingFragment.SelectedSize > 0) {
            MeetingFragment.delete_img.setVisibility(View.VISIBLE);
            holder.multiselect_ll.setVisibility(View.VISIBLE);
            MeetingFragment.Select_txt.setVisibility(View.VISIBLE);

        } else {
            MeetingFragment.delete_img.setVisibility(View.GONE);
            holder.multiselect_ll.setVisibility(View.GONE);
            MeetingFragment.Select_txt.setVisibility(View.GONE);
            MeetingFragment.SelectPressFlag = false;

        }

        // The button offers unselect-all when the count equals the list size, for example 3 of 3,
        // and select-all for any smaller positive count.
        if (MeetingFragment.SelectedSize == listdata.size()) {
            if (MeetingFragment.Select_txt.getVisibility() == View.VISIBLE) {
                MeetingFragment.Select_txt.setText(context.getResources().getString(R.string.unselectall));
            }
        } else if (MeetingFragment.SelectedSize > 0) {
            if (MeetingFragment.Select_txt.getVisibility() == View.VISIBLE) {
                MeetingFragment.Select_txt.setText(context.getResources().getString(R.string.selectall));

            }
        }

        if (MeetingFragment.SelectedSize > 0) {
            MeetingFragment.delete_img.setVisibility(View.VISIBLE);
            holder.multiselect_ll.setVisibility(View.VISIBLE);
        } else {
            MeetingFragment.Select_txt.getVisibility();
            MeetingFragment.delete_img.setVisibility(View.GONE);
            holder.multiselect_ll.setVisibility(View.GONE);
            MeetingFragment.SelectPressFlag = false;
        }

    }

    /**
     * Swiping a row changes no data.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Called for each step of a drag, so a move across several rows arrives as a run of adjacent
     * swaps.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is changed before notifyItemMoved so RecyclerView reads the new order when it
        // lays the rows out.
        Collections.swap(listdata, fromPosition, toPosition);
        mListChangedListener.onClockListChanged(listdata);
        notifyItemMoved(fromPosition, toPosition);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the current list, which is whatever filterList last set.
        return listdata.size();
    }

    /**
     * After replacement, selection, swaps and seek callbacks act on the filtered list's positions.
     */
    public void filterList(List<ClockModel> filteredList) {
        listdata = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Positions follow the current list, so an out-of-range position throws
     * IndexOutOfBoundsException from List.get.
     */
    public ClockModel getPositionAt(int position) {
        return listdata.get(position);
    }

}
