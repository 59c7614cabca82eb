/*
 * Dialog button handler for the main activity. Unless the activity is finishing, it plays the
 * click sound, runs MainActivityTask of kind 1 on a new background thread and cancels the dialog.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogCancelListener(MainActivity activityParam) {
        this.activity = activityParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.activity.mainActivity.isFinishing()) {
            this.activity.playClickSound();
            Thread thread = new Thread(new MainActivityTask(this.activity, 1));
            thread.start();
            dialog.cancel();
        }
    }
}
