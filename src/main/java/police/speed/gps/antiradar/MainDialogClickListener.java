/*
 * Dialog handler for the main screen with two modes. Mode 0 opens the system app details settings
 * for this package and raises resumePending, so the next run of MainSettingsLoader starts location
 * updates. Any other mode, unless the activity is finishing, plays the click sound, stores
 * tellfriends as true, starts a background thread and cancels the dialog.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Open the app's system settings page
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(268435456);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                activity.resumePending = true;
                break;
            default:
                // When the activity is finishing, the click does nothing, and the dialog is not
                // cancelled by this handler.
                if (!activity.mainActivity.isFinishing()) {
                    activity.playClickSound();
                    activity.saveBoolean("tellfriends", true);
                    new Thread(new androidx.media3.exoplayer.source.preload.e(activity, 6)).start();
                    dialog.cancel();
                }
        }
    }
}
