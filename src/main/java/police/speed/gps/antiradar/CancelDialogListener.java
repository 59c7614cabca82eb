/*
 * Dialog button listener that cancels the dialog on every click, whatever the button index.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;


public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
