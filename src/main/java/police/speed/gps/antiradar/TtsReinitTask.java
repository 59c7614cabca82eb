/*
 * Runnable on MainActivity whose action is chosen by kind. Kind 0 calls initTextToSpeech again.
 * Any other kind removes the banner when mAdView exists and hides the medal button.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class TtsReinitTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public TtsReinitTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
                activity.initTextToSpeech();
                return;
            default:
                MainActivity activity2 = this.activity;
                // removeBanner runs only when an ad view is set, but the medal button is hidden
                // either way.
                if (activity2.mAdView != null) {
                    activity2.removeBanner();
                }
                activity2.medalButton.setVisibility(View.GONE);
                return;
        }
    }
}
