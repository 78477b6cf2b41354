/*
 * Edits one saved clock passed in the INTENT_CLOCK_MODEL extra. onCreate fills the country and
 * city fields and the widget switch from that model, and the switch listener keeps isShowWidget in
 * step with the user's choice. Saving requires both trimmed fields to be non-empty, then builds a
 * new ClockModel that keeps the original zone ID, timestamp, GMT string, digital flag and id, and
 * passes it to AddClockViewModel.update. Deleting asks for confirmation first. Both actions then
 * leave through onBackPressed.
 */
package teldaza.analogclock.digitalclock.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.ViewModels.AddClockViewModel;

public class EditClockActivity extends AppCompatActivity {
    /**
     * Used only for a warning; longer text is still accepted and saved.
     */
    private static final int CLOCK_NAME_MAXLENGTH = 15;
    private ImageView backbtn, deletebtn;
    private TextView header, savebtn;
    private EditText edit_title, edit_subtitle;
    private SwitchCompat switch_showaswidget;
    /**
     * Starts from the model's widget flag and is changed by the switch listener, so save uses
     * whatever the switch shows at that moment.
     */
    private boolean isShowWidget;
    private ClockModel clockModel;
    CardView title_ll, subtitle_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_clock);
        initView();
        initfadeAnimation(header);
        initAnimation(backbtn);
        initAnimation(savebtn);
        initAnimation(deletebtn);
        initAnimation(title_ll);
        initAnimation(subtitle_ll);
        // The view model comes from a provider scoped to this activity, and the delete and save
        // handlers both use this one instance.
        final AddClockViewModel clockViewModel = new ViewModelProvider(this).get(AddClockViewModel.class);
        Bundle mExtras = getIntent().getExtras();
        // One watcher serves both fields, so the length warning applies to country and city alike.
        edit_subtitle.addTextChangedListener(mTitleChangedListener);
        edit_title.addTextChangedListener(mTitleChangedListener);
        if (mExtras != null) {
            clockModel = (ClockModel) mExtras.getSerializable("INTENT_CLOCK_MODEL");
            if (clockModel != null) {

                // TextUtils.isEmpty is true for null or empty values, which leave the field as
                // laid out.
                if (!TextUtils.isEmpty(clockModel.getCountry())) {
                    edit_title.setText(clockModel.getCountry());
                }
                if (!TextUtils.isEmpty(clockModel.getStateorCity())) {
                    edit_subtitle.setText(clockModel.getStateorCity());
                }
                isShowWidget = clockModel.isShowaswidget();
                switch_showaswidget.setChecked(isShowWidget);
            }
        }
        backbtn.setOnClickListener(v -> onBackPressed());
        deletebtn.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditClockActivity.this);
            // Set the message shown in the dialog
            builder.setMessage("Want to remove this clock?");
            // Set listeners for Yes and No
            builder.setPositiveButton("Yes", (dialog, which) -> {
                // Remove the clock and go back
                clockViewModel.delete(clockModel);
                dialog.dismiss();
                onBackPressed();
            });

            builder.setNegativeButton("No", (dialog, which) -> {
                // If user clicks no then the dialog is dismissed.
                dialog.dismiss();
            });
            // Show the dialog
            builder.show();
        });
        switch_showaswidget.setOnCheckedChangeListener((compoundButton, b) -> {
            isShowWidget = b;
        });
        savebtn.setOnClickListener(view -> {
            // Trimming makes input of only spaces count as empty; the country is checked first, so
            // only one toast shows when both are empty.
            String title = edit_title.getText().toString().trim();
            String subtitle = edit_subtitle.getText().toString().trim();
            if (title.isEmpty()) {
                Toast.makeText(EditClockActivity.this, "Country should not be empty!", Toast.LENGTH_SHORT).show();
            } else if (subtitle.isEmpty()) {
                Toast.makeText(EditClockActivity.this, "City should not be empty!", Toast.LENGTH_SHORT).show();
            } else {
                ClockModel model = new ClockModel(clockModel.getTimezoneid(), title, subtitle, clockModel.getTimestamp(), clockModel.getGmt(), isShowWidget, clockModel.isIsdigital());
                // The new model takes the edited clock's id so that update refers to the same
                // stored clock; only the title, the subtitle and the widget flag can differ from
                // the original.
                model.setId(clockModel.getId());
                clockViewModel.update(model);
                onBackPressed();
            }
        });

    }


    private void initView() {
        backbtn = findViewById(R.id.backbtn);
        title_ll = findViewById(R.id.title_ll);
        subtitle_ll = findViewById(R.id.subtitle_ll);
        deletebtn = findViewById(R.id.deletebtn);
        header = findViewById(R.id.header);
        savebtn = findViewById(R.id.savebtn);
        edit_title = findViewById(R.id.edit_title);
        edit_subtitle = findViewById(R.id.edit_subtitle);
        switch_showaswidget = findViewById(R.id.switch_showaswidget);

    }

    private final TextWatcher mTitleChangedListener = new TextWatcher() {
        final boolean setOneTimeToast = false;

        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change while the text is over 15 characters, so typing a 16th and
            // then a 17th character shows the toast twice.
            if (s.length() > CLOCK_NAME_MAXLENGTH) {
                Toast.makeText(EditClockActivity.this, getResources().getString(R.string.clockname_maxlength), Toast.LENGTH_SHORT).show();
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The animation is attached but not started, so it plays the next time the view is drawn.
     */
    private void initAnimation(View v) {
        v.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.scale_in));
    }

    private void initfadeAnimation(View v) {
        v.setAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
    }
}
