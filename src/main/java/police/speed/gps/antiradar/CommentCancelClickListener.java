package police.speed.gps.antiradar;

import android.content.DialogInterface;


/**
 * Dialog button handler that plays the comment screen's click sound and then cancels the dialog in
 * which the button was pressed.
 */
public final class CommentCancelClickListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;

    public CommentCancelClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.playClickSound();
        dialog.cancel();
    }
}
