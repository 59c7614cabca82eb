/*
 * Dialog button handler that plays the click sound, sets the message screen's needsReload flag and
 * starts MyProfileActivity, whichever button was pressed. It does not cancel the dialog itself.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;


public final class MessageDialogClickListener implements DialogInterface.OnClickListener {
    public final MessageActivity activity;

    public MessageDialogClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageActivity activity = this.activity;
        activity.playClickSound();
        activity.needsReload = true;
        activity.startActivity(new Intent(activity.context, MyProfileActivity.class));
    }
}
