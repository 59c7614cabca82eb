/*
 * Stores one boolean setting for MainActivity in the mysettings preferences when run.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;

public final class SavePreferenceRunnable implements Runnable {

    public final MainActivity activity;
    public final String key;

    public final boolean value;

    public SavePreferenceRunnable(MainActivity mainActivity, String key, boolean value) {
        this.activity = mainActivity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        // Mode 0 is MODE_PRIVATE; the activity's prefs field is reassigned here on every run.
        mainActivity.prefs = mainActivity.getSharedPreferences("mysettings", 0);
        SharedPreferences.Editor edit = mainActivity.prefs.edit();
        edit.putBoolean(key, value);
        // apply writes to disk asynchronously and reports no failure, unlike commit.
        edit.apply();
    }
}
