/*
 * Settings button handler that plays a click sound. When subscriptionChecked is true and
 * adsBlocked is false, it sets settingsPending and calls openScreenWithAd with "settings". In
 * every other case it calls openSettingsActivity directly.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class MainStartClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainStartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        mainActivity.playClickSound();
        if (mainActivity.subscriptionChecked) {
            if (!mainActivity.adsBlocked) {
                mainActivity.settingsPending = true;
                mainActivity.openScreenWithAd("settings");
                return;
            }
            mainActivity.openSettingsActivity();
            return;
        }
        mainActivity.openSettingsActivity();
    }
}
