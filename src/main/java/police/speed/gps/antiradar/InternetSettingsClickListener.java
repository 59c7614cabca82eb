/*
 * Dialog button for the no-connection prompt. If the network is still unavailable, it opens the
 * internet connectivity panel on API 29 and later, or the general settings screen on earlier
 * versions. In every case it then cancels the dialog.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public final class InternetSettingsClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public InternetSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity a = activity;
        a.playClickSound();
        if (!a.isNetworkAvailable()) {
            // internetDialogShown ends true only when the panel was opened; on older versions it
            // stays false.
            a.internetDialogShown = false;
            if (Build.VERSION.SDK_INT >= 29) {
                a.startActivity(new Intent("android.settings.panel.action.INTERNET_CONNECTIVITY"));
                a.internetDialogShown = true;
            } else {
                a.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
        dialog.cancel();
    }
}
