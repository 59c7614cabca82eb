package police.speed.gps.antiradar;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Every button simply cancels the dialog.
 */
public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<FeedActivity.FeedItem> feedItems = FeedActivity.feedItems;
        dialog.cancel();
    }
}
