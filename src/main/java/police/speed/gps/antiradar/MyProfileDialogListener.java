/*
 * Dialog button listener for MyProfileActivity that plays the click sound and then cancels the
 * dialog, whichever button was pressed.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class MyProfileDialogListener implements DialogInterface.OnClickListener {
    public final MyProfileActivity activity;

    public MyProfileDialogListener(MyProfileActivity myProfileActivity) {
        this.activity = myProfileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.playClickSound();
        dialogInterface.cancel();
    }
}
