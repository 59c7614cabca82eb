/*
 * Dialog button that cancels the dialog when built with type 0; for any other type the click is
 * ignored.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public SwitchDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
