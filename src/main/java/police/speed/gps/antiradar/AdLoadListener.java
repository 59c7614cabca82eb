/*
 * Receives interstitial load results for MainActivity. A loaded ad is stored on the activity with
 * a new AdEventListener attached, and a failure with error code 3 clears the started flag.
 */
package police.speed.gps.antiradar;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

public final class AdLoadListener implements InterstitialAdLoadListener {

    public final MainActivity mainActivity;
    public AdLoadListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        mainActivity.mInterstitialAd = interstitialAd;
        mainActivity.showLoadingBeforeScreen = true;
        // The event listener reaches MainActivity through this object's mainActivity field.
        interstitialAd.setAdEventListener(new AdEventListener(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        if (adRequestError.getCode() == 3) mainActivity.interstitialStarted = false;
    }
}
