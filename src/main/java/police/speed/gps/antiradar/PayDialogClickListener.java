/*
 * Dialog button that plays the click sound, closes the dialog, clears adShowing and launches
 * PayActivity through the activity's result launcher. The outcome therefore returns to the
 * callback registered with that launcher.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;

public final class PayDialogClickListener implements DialogInterface.OnClickListener {

    public final MessageActivity activity;

    public PayDialogClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageActivity a = activity;
        a.playClickSound();
        dialog.cancel();
        a.adShowing = false;
        Intent intent = new Intent(a.context, PayActivity.class);
        a.activityResultLauncher.launch(intent);
    }
}
