/*
 * Cancel button for MainActivity dialogs. It plays the click sound, cancels the dialog, and only
 * after the cancel clears internetDialogShown.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class MainCancelClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity a = activity;
        a.playClickSound();
        dialog.cancel();
        a.internetDialogShown = false;
    }
}
