/*
 * Dialog button listener with an empty onClick, for buttons that need a listener but no action.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
