/*
 * Dialog button handler, for any button index: it plays the click sound, stores true under
 * "likeapp" through saveBoolean, then cancels the dialog.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class LikeAppDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LikeAppDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        this.activity.playClickSound();
        this.activity.saveBoolean("likeapp", true);
        dialog.cancel();
    }
}
