/*
 * Dialog button handler that cancels the dialog when built with mode 0 and does nothing for any
 * other mode. It ignores which button was pressed.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;


public final class MessageDialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public MessageDialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
