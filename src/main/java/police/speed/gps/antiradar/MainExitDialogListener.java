/*
 * Dialog button handler on the main screen that plays the click sound and cancels the dialog,
 * whichever button was pressed.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class MainExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.playClickSound();
        dialog.cancel();
    }
}
