/*
 * Dialog click listener that ignores every click and its button index.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
