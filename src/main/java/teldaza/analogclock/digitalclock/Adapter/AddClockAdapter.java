/*
 * Lists timezone entries (country, city, formatted time, GMT label) in a RecyclerView and doubles
 * as a SectionIndexer keyed on the first letter of the city. On each bind,
 * SETTING_SCREEN_HOURFORMAT in PREF_SETTINGS picks a 12-hour (0) or 24-hour (1) format. A row
 * click stores the clicked position, passes the position and timezone id to the listener, then
 * rebinds all rows. filterList swaps in a new list, after which getSections must run again before
 * section lookups match it.
 */
package teldaza.analogclock.digitalclock.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import java.util.ArrayList;
import java.util.List;

import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.Models.ClockModel;

public class AddClockAdapter extends RecyclerView.Adapter<AddClockAdapter.ViewHolder> implements SectionIndexer {
    public List<ClockModel> listdata;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Filled only by getSections; getPositionForSection reads it, so getSections must have run on
     * the current list first.
     */
    private ArrayList<Integer> mSectionPositions;
    /**
     * -1 means no row picked yet; set on each row click.
     */
    public int selectedtimezone=-1;
    public TextTimezonePositionListener textTimezonePositionListener;
    public SharedPreferences prefs;
    public SharedPreferences.Editor ed;
    public AddClockAdapter(Context c, List<ClockModel> getTimezonelist, TextTimezonePositionListener textTimezonePositionListener) {
        this.context = c;
        this.listdata = getTimezonelist;
        inflater = LayoutInflater.from(c);
        this.textTimezonePositionListener=textTimezonePositionListener;
        this.prefs = c.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        ed = prefs.edit();
    }

    @NonNull
    @Override
    public AddClockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rowlayout_addclock, viewGroup, false);
        return new AddClockAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddClockAdapter.ViewHolder holder, int i) {
        // Reads the position from the holder instead of the bound index i.
        ClockModel clockModel = listdata.get(holder.getAdapterPosition());
        holder.textview_country.setText(clockModel.getCountry());
        holder.textview_city.setText(clockModel.getStateorCity());
        // Stays null when the preference is neither 0 nor 1, leaving the time field blank. Under
        // 0, 14:30 shows as 02:30 PM; under 1, as 14:30.
        String rTime=null;
        switch (prefs.getInt("SETTING_SCREEN_HOURFORMAT", 0)){
            case 0:
                rTime= TimeUtils.millisecondtoTime(clockModel.getTimestamp(),"dd/MM/yyyy hh:mm a");
                break;
            case 1:
                rTime=TimeUtils.millisecondtoTime(clockModel.getTimestamp(),"dd/MM/yyyy HH:mm");
                break;
        }
        holder.textview_timezone.setText(rTime);
        holder.textview_gmt.setText(clockModel.getGmt());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, while the timezone id comes from the model
                // captured at bind time.
                selectedtimezone = holder.getAdapterPosition();
                if (textTimezonePositionListener != null) {
                    Log.e("adaptertest", "onClick: "+clockModel.getStateorCity()+"----"+holder.getAdapterPosition());
                    textTimezonePositionListener.onTimezoneClick(holder.getAdapterPosition(),clockModel.getTimezoneid());
                }
                // Rebinds every row, not just the clicked one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public void filterList(List<ClockModel> filteredList) {
        // Keeps the given list reference itself; section positions stay stale until getSections
        // runs again.
        listdata=filteredList;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        mSectionPositions = new ArrayList<>();

        for (int i = 0, size = listdata.size(); i < size; i++) {
            String section = String.valueOf(listdata.get(i).getStateorCity().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int i) {
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_country,textview_city,textview_gmt,textview_timezone;
        CardView cardview;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textview_country=itemView.findViewById(R.id.textview_country);
            textview_city=itemView.findViewById(R.id.textview_city);
            textview_gmt=itemView.findViewById(R.id.textview_gmt);
            textview_timezone=itemView.findViewById(R.id.textview_timezone);
            cardview=itemView.findViewById(R.id.cardview);
        }
    }
}
