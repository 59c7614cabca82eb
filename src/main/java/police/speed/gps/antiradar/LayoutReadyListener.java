/*
 * Global layout listener for the main activity that waits until radarBase has a positive width and
 * height, then posts a task to the UI thread.
 */
package police.speed.gps.antiradar;

import android.view.ViewTreeObserver;

import com.applovin.impl.h9;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public LayoutReadyListener(MainActivity activityParam) {
        this.activity = activityParam;
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes before measurement report a width or height of 0. The listener is not
        // removed here, so each later layout with a sized view posts again.
        if ((this.activity.radarBase.getWidth() > 0) && (this.activity.radarBase.getHeight() > 0)) {
            this.activity.runOnUiThread(new h9(this.activity, 3));
        }
    }
}
