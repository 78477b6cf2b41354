/*
 * Lists font names as radio buttons and tracks one checked row. A click stores that row's
 * position, reports the position and name to the listener, and redraws every row so that only the
 * new choice is checked. filterList swaps in a new list but keeps the stored index.
 */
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

import teldaza.analogclock.digitalclock.Interfaces.FontStylePositionListener;

/**
 * Single-choice font picker. selectedfont is the index of the checked row within the current
 * listdata.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final FontStylePositionListener fontStylePositionListener;
    public ArrayList<String> listdata;
    /**
     * This is replaced by the constructor's position. It is an index into whatever listdata
     * currently holds.
     */
    public int selectedfont = 0;


    public FontStyleAdapter(Context context, ArrayList<String> fontlist, int fontstyleposition, FontStylePositionListener fontStylePositionListener) {
        this.context = context;
        this.listdata = fontlist;
        this.selectedfont = fontstyleposition;
        this.fontStylePositionListener = fontStylePositionListener;
        this.inflater = LayoutInflater.from(context);

    }


    // inflates the row layout from xml when needed
    @Override
    public FontStyleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowlayout_fontstylepicker, parent, false);
        return new FontStyleAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final FontStyleAdapter.ViewHolder holder, int position) {

        // The row is compared by its adapter position. The checked state and text colour are set
        // in both branches because recycled views keep the previous row's state.
        if (selectedfont == holder.getAdapterPosition()) {
            holder.textview_font.setTextColor(context.getResources().getColor(R.color.dialog_selectedfont));
            holder.textview_font.setChecked(true);
        } else {
            holder.textview_font.setTextColor(context.getResources().getColor(R.color.dialog_deselectedfont));
            holder.textview_font.setChecked(false);
        }
        holder.textview_font.setText(listdata.get(holder.getAdapterPosition()));
        holder.textview_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the listener runs, so the callback already sees
                // the new selection.
                selectedfont = holder.getAdapterPosition();
                if (fontStylePositionListener != null) {
                    fontStylePositionListener.onFontStyleClick(holder.getAdapterPosition(), listdata.get(holder.getAdapterPosition()));

                }

                // A full refresh is needed so the previously checked row is rebound unchecked.
                // Refreshing only this row would leave two buttons checked.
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
     * selectedfont is not changed here, so after filtering it points at the same index in the new
     * list, which may be a different font or no row at all.
     */
    public void filterList(ArrayList<String> filteredList) {
        listdata = filteredList;
        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton textview_font;
        CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_font = itemView.findViewById(R.id.textview_font);
            cardview = itemView.findViewById(R.id.cardview);

        }

    }


}
