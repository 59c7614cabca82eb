/*
 * Dialog button whose action is chosen by the option given to its constructor. Option 1 calls
 * checkLocationSettings, option 2 calls startLocationUpdates, and any other value makes the click
 * do nothing. The index of the pressed button is ignored.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class MainOptionsClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int option;

    public MainOptionsClickListener(MainActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity a = activity;
        int mode = option;
        if (mode == 1) {
            a.checkLocationSettings();
        } else if (mode == 2) {
            a.startLocationUpdates();
        }
    }
}
