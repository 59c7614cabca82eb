/*
 * Receives the result of an interstitial ad load for Main_Activity. On success it stores the ad,
 * marks it loaded and attaches an InterstitialEventListener built from this listener, which is how
 * that class reaches the activity.
 */
package police.speed.gps.antiradar;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {

    public final Main_Activity activity;

    public InterstitialLoadListener(@NonNull Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Save loaded ad
        activity.interstitialAd = interstitialAd;

        activity.interstitialLoaded = true;

        activity.interstitialAd.setAdEventListener(new police.speed.gps.antiradar.InterstitialEventListener(this));
    }

    @Override
    public void onAdFailedToLoad(final AdRequestError error) {
        // Only error code 3 turns interstitials off; any other failure leaves the activity's flags
        // unchanged.
        if (error.getCode() == 3) {
            activity.interstitialEnabled = false;
        }
    }
}
