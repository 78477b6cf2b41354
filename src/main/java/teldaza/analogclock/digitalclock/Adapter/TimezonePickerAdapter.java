package teldaza.analogclock.digitalclock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import java.util.ArrayList;

import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;

/**
 * Single-choice list of timezone strings. selectedtimezone is the index of the checked row.
 */
public class TimezonePickerAdapter extends RecyclerView.Adapter<TimezonePickerAdapter.ViewHolder> {


    public ArrayList<String> listdata;

    private final LayoutInflater inflater;
    private final Context context;
    public TextTimezonePositionListener textTimezonePositionListener;
    public int selectedtimezone = 0;
    // The checked zone's name, kept while a filter leaves it out of the list.
    private String selectedzone;

    // data is passed into the constructor
    public TimezonePickerAdapter(Context context, ArrayList<String> data, int timezoneposition, TextTimezonePositionListener textTimezonePositionListener) {
        this.context = context;
        this.listdata = data;
        // Initial checked index comes from the caller and is a position in the list as given.
        this.selectedtimezone = timezoneposition;
        this.inflater = LayoutInflater.from(context);
        this.textTimezonePositionListener = textTimezonePositionListener;
    }

    // inflates the row layout from xml when needed

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowlayout_timezonepicker, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton textview_timezone;
        CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_timezone = itemView.findViewById(R.id.textview_timezone);
            cardview = itemView.findViewById(R.id.cardview);

        }
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(final TimezonePickerAdapter.ViewHolder holder, final int position) {

        // The checked state and colour are reset on every bind, since recycled holders keep the
        // previous row's state.
        if (selectedtimezone == holder.getAdapterPosition()) {
            holder.textview_timezone.setTextColor(context.getResources().getColor(R.color.dialog_selectedfont));
            holder.textview_timezone.setChecked(true);
        } else {
            holder.textview_timezone.setTextColor(context.getResources().getColor(R.color.dialog_deselectedfont));
            holder.textview_timezone.setChecked(false);
        }
        holder.textview_timezone.setText(listdata.get(holder.getAdapterPosition()));

        holder.textview_timezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new index is stored before rebinding all rows, so the previously checked row
                // is unchecked.
                selectedtimezone = holder.getAdapterPosition();
                if(textTimezonePositionListener!=null){
                // The listener gets both the position and the string shown at it.
                textTimezonePositionListener.onTimezoneClick(holder.getAdapterPosition(),listdata.get(holder.getAdapterPosition()));
              }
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
     * The checked index is moved to the checked zone's place in the new list, or -1 while it is
     * filtered out.
     */
    public void filterList(ArrayList<String> filteredList) {
        if (selectedtimezone >= 0 && selectedtimezone < listdata.size())
            selectedzone = listdata.get(selectedtimezone);
        listdata = filteredList;
        selectedtimezone = filteredList.indexOf(selectedzone);
        notifyDataSetChanged();
    }

}
