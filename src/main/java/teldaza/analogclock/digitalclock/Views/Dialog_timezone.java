/*
 * Shows a title-less picker dialog whose list is a RecyclerView driven by an adapter the caller
 * supplies, opened already scrolled to a given position. The same dialog serves two pickers: a
 * flag set at construction chooses the font-style or time-zone header and hides the search row in
 * font mode. Only the Activity constructor stores the adapter, position and flag that onCreate
 * relies on.
 */
package teldaza.analogclock.digitalclock.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import java.util.ArrayList;

public class Dialog_timezone  extends Dialog  {

    public Activity activity;
    public Dialog dialog;
    RecyclerView.Adapter adapter;
    RecyclerView rvtimezone;
    int scrolltoposition;
    public  ArrayList<String> listdata;
   /**
    * These view fields are assigned only in onCreate, which runs on the first show(), so they are
    * null before the dialog is shown.
    */
   public TextView txt_dialog;
    private LinearLayout ll_search;
    public LinearLayout nodatafoundsearch;
    public EditText edit_search;
    boolean isfromFontPicker;

    public Dialog_timezone(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Dialog_timezone(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Only stores the Activity, adapter, start position, list and mode; no views exist until the
     * dialog is shown.
     */
    public Dialog_timezone(Activity a, RecyclerView.Adapter adapter, int scrolltoposition, ArrayList<String> listdata,boolean isfromFontPicker) {
        super(a);
        this.activity = a;
        this.adapter = adapter;
        this.scrolltoposition = scrolltoposition;
        this.listdata = listdata;
      this.isfromFontPicker=isfromFontPicker;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_timezonepicker);

        ll_search=findViewById(R.id.ll_search);
        txt_dialog=findViewById(R.id.txt_dialog);
        nodatafoundsearch=findViewById(R.id.nodatafoundsearch);
        edit_search=findViewById(R.id.edit_search);
        rvtimezone = findViewById(R.id.recyclerView_timezonepicker);
        rvtimezone.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvtimezone.setAdapter(adapter);
        // Scrolls at creation so the item at the given position is in view when the dialog opens.
        rvtimezone.scrollToPosition(scrolltoposition);

      // Font mode hides the search row, while time-zone mode shows it; the header text is switched
      // to match the mode.
      if(isfromFontPicker) {
          txt_dialog.setText(getContext().getResources().getText(R.string.dialog_fontstyle_header));
          ll_search.setVisibility(View.GONE);
      }else{
          txt_dialog.setText(getContext().getResources().getText(R.string.dialog_timezone_header));
          ll_search.setVisibility(View.VISIBLE);
      }

    }

}
