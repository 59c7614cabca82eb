/*
 * Runnable that stores one integer under a given key in the main activity's "mysettings"
 * preferences.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;

public final class PreferenceWriter implements Runnable {
    public final MainActivity activity;
    public final String key;
    public final int value;

    public PreferenceWriter(MainActivity activityParam, String preferenceKey, int preferenceValue) {
        this.activity = activityParam;
        this.key = preferenceKey;
        this.value = preferenceValue;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Reassigns the activity's prefs field on each run, so it points at this file even if it
        // was unset; mode 0 is MODE_PRIVATE.
        activity.prefs = activity.getSharedPreferences("mysettings", 0);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt(key, value);
        // apply commits in memory and writes to disk asynchronously, so run returns without
        // waiting for the write.
        editor.apply();
    }
}
