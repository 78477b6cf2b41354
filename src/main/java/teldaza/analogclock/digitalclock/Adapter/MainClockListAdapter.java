/*
 * Binds the main list of clocks. Each row shows the place, an optional GMT label, and either an
 * AnalogClock view or a digital TextClock set to the model's zone. The hour format and GMT-label
 * visibility are not taken from the models; they come from SharedPreferences, read on every bind.
 * Clicking a row records its position, passes the position and city to the optional listener, and
 * refreshes all rows. Row backgrounds are loaded with Glide from backgroundlist and cycle every
 * four rows.
 */
package teldaza.analogclock.digitalclock.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.soundpass.bandmake.R;

import java.util.List;

import teldaza.analogclock.digitalclock.Classes.AnalogClock;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.Models.ClockModel;

public class MainClockListAdapter extends RecyclerView.Adapter<MainClockListAdapter.ViewHolder> {

    public List<ClockModel> listdata;
    public TextTimezonePositionListener textTimezonePositionListener;
    public SharedPreferences prefs;
    public SharedPreferences.Editor ed;
    int[] backgroundlist;
    /**
     * Holds -1 until a row is clicked.
     */
    public int selectedtimezone = -1;
    private final LayoutInflater inflater;
    private final Context context;
    private final int lastPosition = -1;


    // data is passed into the constructor
    public MainClockListAdapter(Context context, List<ClockModel> getTimezonelist, int[] backgroundlist) {
        this.context = context;
        this.backgroundlist = backgroundlist;
        this.listdata = getTimezonelist;
        this.inflater = LayoutInflater.from(context);
        prefs = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        ed = prefs.edit();
    }


    /**
     * This is the same as the first constructor but also sets the click listener. With the first
     * constructor, clicks only record selectedtimezone.
     */
    public MainClockListAdapter(Context mainActivity, List<ClockModel> list, int[] backgroundlist, TextTimezonePositionListener textTimezonePositionListener) {
        this.context = mainActivity;
        this.backgroundlist = backgroundlist;
        this.listdata = list;
        this.inflater = LayoutInflater.from(mainActivity);
        this.textTimezonePositionListener = textTimezonePositionListener;
        prefs = mainActivity.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        ed = prefs.edit();

    }


    // inflates the row layout from xml when needed
    @Override
    public MainClockListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowlayout_mainclocklist, parent, false);
        return new MainClockListAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final MainClockListAdapter.ViewHolder holder, int position) {
        ClockModel clockModel = listdata.get(holder.getAdapterPosition());
        holder.textview_country.setText(clockModel.getCountry());
        holder.textview_city.setText(clockModel.getStateorCity());
        holder.textview_timezone.setText(clockModel.getGmt());
        // The analog view and the TextClock both get the model's zone, so either one can be shown
        // later without being set up again.
        holder.analogclock.setTimeZone(clockModel.getTimezoneid());
        Log.e("gfhfr", "onBindViewHolder: " + clockModel.isIsdigital());
        holder.textview_timestamp.setTimeZone(clockModel.getTimezoneid());

            // The hour format defaults to 0, which is 12-hour. Any value other than 0 or 1 leaves
            // the TextClock patterns and the AM/PM label as the recycled view had them.
            int hrformat = prefs.getInt("SETTING_SCREEN_HOURFORMAT", 0);
            switch (hrformat) {
                case 0:
                    // The current hour in the row's zone, 0 to 23, chooses the AM/PM label because
                    // the "hh:mm" pattern carries no marker.
                    int hrs = Integer.parseInt(TimeUtils.getTimeFromID(clockModel.getTimezoneid(), "HH"));
                    holder.textview_timestamp.setFormat12Hour("hh:mm");
                    holder.textview_timestamp.setFormat24Hour("hh:mm");
                    holder.textview_ampm.setVisibility(View.VISIBLE);

                    // An hour of 12 or more gives PM, and anything lower gives AM. For example, 13
                    // gives PM, 12 gives PM and 0 gives AM.
                    if (hrs > 12) {
                        holder.textview_ampm.setText(context.getResources().getText(R.string.clock_pm));
                    } else if (hrs == 12) {
                        holder.textview_ampm.setText(context.getResources().getText(R.string.clock_pm));
                    } else if (hrs < 12) {
                        if (hrs != 0) {
                            holder.textview_ampm.setText(context.getResources().getText(R.string.clock_am));
                        } else {
                            holder.textview_ampm.setText(context.getResources().getText(R.string.clock_am));
                        }
                    }
                    break;
                // The 24-hour pattern has no AM/PM label, so the label is hidden.
                case 1:
                    holder.textview_timestamp.setFormat12Hour("kk:mm");
                    holder.textview_timestamp.setFormat24Hour("kk:mm");
                    holder.textview_ampm.setVisibility(View.GONE);
                    break;
            }

            // The GMT label defaults to 1, which is shown. A value of 0 hides it.
            int timezoneshow = prefs.getInt("SETTING_SCREEN_TIMEZONE", 1);
            switch (timezoneshow) {
                case 0:
                    holder.textview_timezone.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.textview_timezone.setVisibility(View.VISIBLE);
                    break;
            }

            // In analog mode the AM/PM label is always hidden. In digital mode it follows the hour
            // format, which repeats the choice made in the switch above.
            if (clockModel.isIsdigital()) {
            // show digital clock; the AM/PM label stays hidden in 24-hour format
            holder.textview_timestamp.setVisibility(View.VISIBLE);
            holder.textview_ampm.setVisibility(hrformat == 1 ? View.GONE : View.VISIBLE);
            holder.analogclock.setVisibility(View.GONE);
        } else {
            // hide digital clock
            holder.textview_timestamp.setVisibility(View.GONE);
            holder.textview_ampm.setVisibility(View.GONE);
            holder.analogclock.setVisibility(View.VISIBLE);
        }

        // Rows take backgrounds in a cycle of four, shifted by one: row 0 uses index 3, row 1 uses
        // 0, row 2 uses 1 and row 3 uses 2. backgroundlist needs at least four entries.
        if (holder.getAdapterPosition() % 4 == 0) {
            setGlideBg(3, holder);
        } else if (holder.getAdapterPosition() % 4 == 1) {
            setGlideBg(0, holder);
        } else if (holder.getAdapterPosition() % 4 == 2) {
            setGlideBg(1, holder);
        } else if (holder.getAdapterPosition() % 4 == 3) {
            setGlideBg(2, holder);
        } else {
            setGlideBg(holder.getAdapterPosition(), holder);
        }

        // A new listener is set on each bind. It captures this bind's clockModel, so the city it
        // reports belongs to the model bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedtimezone = holder.getAdapterPosition();
                if (textTimezonePositionListener != null) {
                    // The position passed here is read at click time and may differ from the
                    // position at bind time.
                    textTimezonePositionListener.onTimezoneClick(holder.getAdapterPosition(), clockModel.getStateorCity());

                }

                // A full refresh rebinds every row after the click.
                notifyDataSetChanged();
            }
        });
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return listdata.size();
    }


    /**
     * Replaces the list by reference and rebinds all rows. selectedtimezone is not adjusted, so it
     * keeps its old index.
     */
    public void filterList(List<ClockModel> filteredList) {
        listdata = filteredList;
        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_country, textview_city, textview_timezone, textview_ampm;
        TextClock textview_timestamp;
        AnalogClock analogclock;
        ImageView gradientbg_img;
        CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_country = itemView.findViewById(R.id.textview_country);
            textview_city = itemView.findViewById(R.id.textview_city);
            textview_timestamp = itemView.findViewById(R.id.textview_timestamp);
            textview_timezone = itemView.findViewById(R.id.textview_timezone);
            cardview = itemView.findViewById(R.id.cardview);
            analogclock = itemView.findViewById(R.id.analogclock);
            gradientbg_img = itemView.findViewById(R.id.gradientbg_img);
            textview_ampm = itemView.findViewById(R.id.textview_ampm);
        }

    }

    /**
     * Glide loads the drawable id from backgroundlist asynchronously into the image, cropping to
     * fill the view and rounding corners with a radius of 5 pixels. The index must lie within the
     * array.
     */
    public void setGlideBg(int position, ViewHolder holder) {
        Glide.with(context)
                .load(backgroundlist[position])
                .transforms(new CenterCrop(), new RoundedCorners(5))
                .into(holder.gradientbg_img);
    }


}
