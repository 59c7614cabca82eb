/*
 * Button handler that plays a click sound. Only when locationReady is true does it call sendMarker
 * with the current latGPS and lonGPS and the value 40.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        mainActivity.playClickSound();
        if (mainActivity.locationReady) {
            mainActivity.sendMarker(mainActivity.latGPS, mainActivity.lonGPS, 40);
        }
    }
}
