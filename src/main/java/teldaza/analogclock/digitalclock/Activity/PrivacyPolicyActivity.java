/*
 * Shows the privacy policy layout, and its back button closes the screen just as the system back
 * key would.
 */
package teldaza.analogclock.digitalclock.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soundpass.bandmake.R;

/**
 * Shows the app's privacy policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.backbtn).setOnClickListener(v -> onBackPressed());
    }
}
