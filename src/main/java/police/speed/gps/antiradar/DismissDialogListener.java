/*
 * Dialog button handler that cancels the dialog for any button index, with no other effect.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
