/*
 * Dialog button handler that plays the MainActivity click sound and then cancels the dialog, for
 * whichever button index it receives.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class AlertDialogCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AlertDialogCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override 
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.playClickSound();
        dialogInterface.cancel();
    }
}
