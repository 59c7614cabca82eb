/*
 * Dialog button handler whose only action is to cancel the dialog, with no sound.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
