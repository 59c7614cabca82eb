/*
 * Dialog button that plays the click sound, saves likeapp as false through
 * MainActivity.saveBoolean and then closes the dialog, whichever button index was pressed.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class LikeAppClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public LikeAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity a = activity;
        a.playClickSound();
        a.saveBoolean("likeapp", false);
        dialog.cancel();
    }
}
