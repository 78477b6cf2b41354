/*
 * Shows a preview list of clocks. Each ClockModel is bound to a row as either a digital TextClock
 * or a drawn analog bitmap, and a model's style fields are applied only when they are non-zero or
 * non-null. The bulk methods at the end write one setting into every model in listdata. They do
 * not refresh any views, so visible rows only change once RecyclerView binds them again, for
 * example after the caller invokes notifyDataSetChanged. A model flagged as not shown as a widget
 * stays in the list and in the item count, but its row collapses to zero height.
 */
package teldaza.analogclock.digitalclock.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import java.util.List;

import teldaza.analogclock.digitalclock.Classes.AnalogClock;
import teldaza.analogclock.digitalclock.Classes.TimeUtils;
import teldaza.analogclock.digitalclock.Classes.UtilClass;
import teldaza.analogclock.digitalclock.Interfaces.TextTimezonePositionListener;
import teldaza.analogclock.digitalclock.Models.ClockModel;

public class EditClockListAdapter extends RecyclerView.Adapter<EditClockListAdapter.ViewHolder> {

    /**
     * The list is held by reference, so the bulk setters below change the caller's ClockModel
     * objects in place.
     */
    public List<ClockModel> listdata;
    int[] backgroundlist;
    public SharedPreferences prefs;
    public SharedPreferences.Editor ed;
    public int selectedtimezone = -1;
    public TextTimezonePositionListener textTimezonePositionListener;
    private final LayoutInflater inflater;
    private final Context context;

    // data is passed into the constructor
    public EditClockListAdapter(Context context, List<ClockModel> getTimezonelist, int[] backgroundlist) {
        this.context = context;
        this.backgroundlist = backgroundlist;
        this.listdata = getTimezonelist;
        this.inflater = LayoutInflater.from(context);
        // This opens the private "PREF_SETTINGS" file, the same file MainClockListAdapter reads.
        // The editor is created once and kept for callers.
        prefs = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        ed = prefs.edit();
    }


    // inflates the row layout from xml when needed
    @Override
    public EditClockListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowlayout_widgetclocklist, parent, false);
        return new EditClockListAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final EditClockListAdapter.ViewHolder holder, int position) {
        // Reads the model at the holder's adapter position, which must be inside listdata.
        ClockModel clockModel = listdata.get(holder.getAdapterPosition());
        holder.textview_country.setText(clockModel.getCountry());
        holder.textview_city.setText(clockModel.getStateorCity());
        holder.textview_timezone.setText(clockModel.getGmt());
        // This builds the default analog face first: a white dial, black numerals and black hour
        // and minute hands, with a red second hand. It stays in place unless a custom colour below
        // replaces it.
        Bitmap bmp = UtilClass.buildUpdate(context, clockModel.getTimezoneid(), Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.RED);
        holder.imgtemp.setImageBitmap(bmp);
        Log.e("checkdata", "setupRecyclerView: " + clockModel.getCountry());
        holder.textview_timestamp.setTimeZone(clockModel.getTimezoneid());

        // A hidden row keeps its slot but gets height 0. Recycled views set the height back to
        // WRAP_CONTENT, so both branches are needed.
        if (clockModel.isShowaswidget()) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }

        // Only one of the TextClock and the analog image is visible at a time. GONE also removes
        // the hidden one's space from the layout.
        if (clockModel.isIsdigital()) {
            holder.textview_timestamp.setVisibility(View.VISIBLE);
            holder.imgtemp.setVisibility(View.GONE);
        } else {
            holder.textview_timestamp.setVisibility(View.GONE);
            holder.imgtemp.setVisibility(View.VISIBLE);
        }


        // A true hrformat means 24-hour. The 12-hour branch also parses the zone's current hour,
        // read as "HH", into an int.
        if (clockModel.isHrformat()) {
            set24hourformat(holder);
        } else {
            set12hourformat(holder, Integer.parseInt(TimeUtils.getTimeFromID(clockModel.getTimezoneid(), "HH")));
        }

        if (clockModel.isGMT()) {
            holder.textview_timezone.setVisibility(View.VISIBLE);
        } else {
            holder.textview_timezone.setVisibility(View.GONE);
        }

        // A colour of 0 counts as unset, so the layout's own colours stay. This also means a
        // colour whose int value is 0 (fully transparent) cannot be applied.
        if (clockModel.getTextcolor() != 0) {
            holder.textview_timezone.setTextColor(clockModel.getTextcolor());
            holder.textview_timestamp.setTextColor(clockModel.getTextcolor());
            holder.textview_country.setTextColor(clockModel.getTextcolor());
            holder.textview_city.setTextColor(clockModel.getTextcolor());
            holder.dotimg.setColorFilter(clockModel.getTextcolor());
        }

        // When any one face colour is non-zero, the bitmap is rebuilt with all five model colours.
        // Those still unset are passed as 0. For example, with only a dial colour chosen, the
        // numerals and hands are drawn with colour 0.
        if (clockModel.getDialcolor() != 0) {
            Log.e("gfhfr", "dffgdgd: " + clockModel.isIsdigital());

            holder.imgtemp.setImageBitmap(UtilClass.buildUpdate(context, clockModel.getTimezoneid(), clockModel.getDialcolor(), clockModel.getDialNumbercolor(), clockModel.getHourhandcolor(), clockModel.getMinhandcolor(), clockModel.getSechandcolor()));
        }

        if (clockModel.getDialNumbercolor() != 0) {
            holder.imgtemp.setImageBitmap(UtilClass.buildUpdate(context, clockModel.getTimezoneid(), clockModel.getDialcolor(), clockModel.getDialNumbercolor(), clockModel.getHourhandcolor(), clockModel.getMinhandcolor(), clockModel.getSechandcolor()));
        }

        if (clockModel.getHourhandcolor() != 0) {
            holder.imgtemp.setImageBitmap(UtilClass.buildUpdate(context, clockModel.getTimezoneid(), clockModel.getDialcolor(), clockModel.getDialNumbercolor(), clockModel.getHourhandcolor(), clockModel.getMinhandcolor(), clockModel.getSechandcolor()));
        }

        if (clockModel.getMinhandcolor() != 0) {
            holder.imgtemp.setImageBitmap(UtilClass.buildUpdate(context, clockModel.getTimezoneid(), clockModel.getDialcolor(), clockModel.getDialNumbercolor(), clockModel.getHourhandcolor(), clockModel.getMinhandcolor(), clockModel.getSechandcolor()));
        }

        if (clockModel.getSechandcolor() != 0) {
            holder.imgtemp.setImageBitmap(UtilClass.buildUpdate(context, clockModel.getTimezoneid(), clockModel.getDialcolor(), clockModel.getDialNumbercolor(), clockModel.getHourhandcolor(), clockModel.getMinhandcolor(), clockModel.getSechandcolor()));
        }

        // The time text is 7 sp larger than the labels. For example, a font size of 14 gives 14 sp
        // labels and 21 sp time.
        if (clockModel.getFontsize() != 0) {
            holder.textview_timezone.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockModel.getFontsize());
            holder.textview_timestamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockModel.getFontsize() + 7);
            holder.textview_country.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockModel.getFontsize());
            holder.textview_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockModel.getFontsize());
        }
        // The stored style name is mapped to a font resource id and loaded. The same Typeface is
        // applied to all four text views.
        if (clockModel.getFontstyle() != null) {
            Typeface typeface = ResourcesCompat.getFont(context, UtilClass.getFontFromResources(clockModel.getFontstyle()));
            holder.textview_timezone.setTypeface(typeface);
            holder.textview_timestamp.setTypeface(typeface);
            holder.textview_country.setTypeface(typeface);
            holder.textview_city.setTypeface(typeface);
        }

        // Backgrounds cycle every four rows, shifted by one: row 0 uses index 3, row 1 index 0,
        // row 2 index 1 and row 3 index 2. Row 5 uses index 0. backgroundlist needs at least four
        // entries. Java's % keeps the sign, so only a negative position reaches the last branch.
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

    }


    /**
     * TextClock picks its 12- or 24-hour pattern by the device's mode, so both are set.
     */
    private void set24hourformat(ViewHolder holder) {
        holder.textview_timestamp.setFormat12Hour("kk:mm");
        holder.textview_timestamp.setFormat24Hour("kk:mm");
    }

    /**
     * "hh:mm a" shows a 12-hour time with an AM/PM marker. Setting it for both device modes keeps
     * the row in 12-hour form even on a 24-hour device.
     */
    private void set12hourformat(ViewHolder holder, int i) {
        holder.textview_timestamp.setFormat12Hour("hh:mm a");
        holder.textview_timestamp.setFormat24Hour("hh:mm a");
    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Hidden rows count too, since hiding only collapses height.
        return listdata.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are looked up once per inflated row and reused on every bind of that view.
         */
        TextView textview_country, textview_city, textview_timezone;
        TextClock textview_timestamp;
        AnalogClock analogclock;
        ImageView dotimg, imgtemp;
        CardView cardview;
        LinearLayout gradientbg_img;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_country = itemView.findViewById(R.id.textview_country);
            textview_city = itemView.findViewById(R.id.textview_city);
            textview_timestamp = itemView.findViewById(R.id.textview_timestamp);
            textview_timezone = itemView.findViewById(R.id.textview_timezone);
            cardview = itemView.findViewById(R.id.cardview);
            analogclock = itemView.findViewById(R.id.analogclock);
            gradientbg_img = itemView.findViewById(R.id.gradientbg_img);
            dotimg = itemView.findViewById(R.id.dotimg);
            imgtemp = itemView.findViewById(R.id.imgtemp);
        }

    }

    /**
     * Sets a drawable from backgroundlist as the row background. The index must lie within the array.
     */
    public void setGlideBg(int position, ViewHolder holder) {
        holder.gradientbg_img.setBackgroundResource(backgroundlist[position]);
    }


    /**
     * Sets the digital or analog flag on every model. The rows only show it when they are bound
     * again.
     */
    public void isDigital(boolean isDigital) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setIsdigital(isDigital);
        }

    }

    /**
     * Sets the GMT-label flag on every model. onBindViewHolder turns this flag into the label's
     * visibility.
     */
    public void isDispGMT(boolean isgmt) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setGMT(isgmt);
        }
    }

    /**
     * True selects the 24-hour pattern at bind time, and false selects the 12-hour pattern with an
     * AM/PM marker.
     */
    public void is24Hr(boolean is24) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setHrformat(is24);
        }
    }


    /**
     * Passing 0 makes onBindViewHolder skip text colouring, so the layout's colours show.
     */
    public void changeTColor(int color) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setTextcolor(color);
        }
    }

    /**
     * A null style leaves each view's current typeface in place.
     */
    public void changeFontStyle(String fontstyle) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setFontstyle(fontstyle);
        }
    }

    /**
     * Passing 0 leaves the text sizes of a freshly inflated row unchanged.
     */
    public void changeFontSize(int fontsize) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setFontsize(fontsize);
        }
    }

    /**
     * Any non-zero face colour causes the analog bitmap to be rebuilt with all five face colours.
     */
    public void changeDialColor(int dialcolor) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setDialcolor(dialcolor);
        }
    }

    /**
     * Dial numeral colour, with 0 meaning unset, as for the other face colours.
     */
    public void changeDialNumColor(int dialcolor) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setDialNumbercolor(dialcolor);
        }
    }

    /**
     * Hour hand colour, with 0 meaning unset.
     */
    public void changeHourColor(int color) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setHourhandcolor(color);
        }
    }

    /**
     * Minute hand colour, with 0 meaning unset.
     */
    public void changeMinColor(int color) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setMinhandcolor(color);
        }
    }

    /**
     * Second hand colour, with 0 meaning unset.
     */
    public void changeSecColor(int color) {
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setSechandcolor(color);
        }
    }

}
