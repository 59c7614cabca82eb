/*
 * Reacts to interstitial ad display events by updating state on the Main_Activity reached through
 * the load listener. When the ad appears, it records that the ad is on screen, closes the loading
 * dialog, counts the showing and stamps its time. When the ad closes, it runs any screen openings
 * or toast that were postponed while the ad was up.
 */
package police.speed.gps.antiradar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class InterstitialEventListener implements InterstitialAdEventListener {

    public final police.speed.gps.antiradar.InterstitialLoadListener loadListener;

    public InterstitialEventListener(@NonNull police.speed.gps.antiradar.InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShown() {
        // Called when ad is shown.
        loadListener.activity.interstitialShowing = true;
        if(loadListener.activity.loadingDialog.isShowing()) {
            loadListener.activity.loadingDialog.dismiss();
        }
        loadListener.activity.interstitialShown = true;
        // interstitialShowCount and lastInterstitialTime, in wall-clock milliseconds, change on
        // every showing, while interstitialShown is only ever set to true here.
        loadListener.activity.interstitialShowCount++;
        loadListener.activity.lastInterstitialTime = System.currentTimeMillis();
        if(loadListener.activity.firebaseAnalytics != null) {
            loadListener.activity.firebaseAnalytics.a(loadListener.activity.analyticsBundle, "inter_opened");
        }
    }

    @Override
    public void onAdDismissed() {
        // Called when ad is dismissed; runs the actions postponed while it was shown.
        loadListener.activity.interstitialShowing = false;
        // Every pending flag is checked in a fixed order (chat, menu, medal, profile, HUD,
        // settings, then the toast), so several postponed actions can all run after one dismissal.
        // Each flag is cleared only after its action returns.
        if (loadListener.activity.pendingOpenChat) {
            loadListener.activity.openChat();
            loadListener.activity.pendingOpenChat = false;
        }
        if (loadListener.activity.pendingOpenMenu) {
            loadListener.activity.openMenu();
            loadListener.activity.pendingOpenMenu = false;
        }
        if (loadListener.activity.pendingOpenMedal) {
            loadListener.activity.openMedal();
            loadListener.activity.pendingOpenMedal = false;
        }
        if (loadListener.activity.pendingOpenProfile) {
            loadListener.activity.openProfile();
            loadListener.activity.pendingOpenProfile = false;
        }
        if (loadListener.activity.pendingOpenHud) {
            loadListener.activity.openHud();
            loadListener.activity.pendingOpenHud = false;
        }
        if (loadListener.activity.pendingOpenSettings) {
            loadListener.activity.openSettings();
            loadListener.activity.pendingOpenSettings = false;
        }
        if (loadListener.activity.pendingShowToast) {
            loadListener.activity.showPendingToast();
            loadListener.activity.pendingShowToast = false;
        }
    }

    /**
     * Leaves every flag untouched, so any pending actions stay set.
     */
    @Override
    public void onAdFailedToShow(@NonNull final AdError adError) {
        // Called when ad failed to show.
    }

    @Override
    public void onAdClicked() {
        // Called when click is registered.
    }

    @Override
    public void onAdImpression(@Nullable final ImpressionData impressionData) {
        // Called when an impression is registered.
    }
}
