package police.speed.gps.antiradar;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList = CommentActivity.comments;
        // Closes the dialog whatever the button or item index.
        dialogInterface.cancel();
    }
}
