/*
 * Cancel listener that moves the tab layout back to firstTab when a delete is pending and the user
 * isn't paid. Otherwise, cancelling the dialog changes nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class MessageDismissListener implements DialogInterface.OnCancelListener {

    public final MessageActivity activity;

    public MessageDismissListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MessageActivity a = activity;
        if (a.pendingDelete && !a.isPaid) {
            a.tabLayout.selectTab(a.firstTab, true);
        }
    }
}
