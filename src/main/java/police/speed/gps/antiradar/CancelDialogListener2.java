/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;


public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
