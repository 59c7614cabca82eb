/*
 * Cancel listener that sets MessageActivity.adShowing back to false every time its dialog is
 * cancelled.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class MessageCancelListener implements DialogInterface.OnCancelListener {

    public final MessageActivity activity;

    public MessageCancelListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.adShowing = false;
    }
}
