/*
 * Dialog button listener in MainActivity for rating the app. It plays the click sound, saves
 * likeappsuccessful as true, opens the app's store page through a market: link and then cancels
 * the dialog.
 */
package police.speed.gps.antiradar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        mainActivity.playClickSound();
        // The flag is saved before the store is opened, so it stays true even when no app handles
        // the link and the exception is ignored.
        mainActivity.saveBoolean("likeappsuccessful", true);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=police.speed.gps.antiradar"));
        try {
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        dialogInterface.cancel();
    }
}
