/*
 * Lazily builds one instance over the private PREF_SETTINGS file. getInstance is synchronized so
 * two first calls cannot create two instances.
 */
package teldaza.analogclock.digitalclock.Classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance over the app's settings preferences.
 */
public class SavedPreferences {
    private static SavedPreferences instance;
    private final SharedPreferences prefs;

    private SavedPreferences(Context context) {
        prefs = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
    }

    public static synchronized SavedPreferences getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the static instance does not hold on to an
            // activity.
            instance = new SavedPreferences(context.getApplicationContext());
        }
        return instance;
    }
}
