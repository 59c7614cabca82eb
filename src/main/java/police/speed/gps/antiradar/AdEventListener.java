/*
 * Reacts to an interstitial ad's display lifecycle by changing state on the MainActivity reached
 * through the AdLoadListener that created it. Showing the ad mutes alerts, hides the loading
 * dialog and marks ads as blocked. Dismissing it unmutes alerts and then opens whichever screens
 * were queued by pending flags while the ad was up.
 */
package police.speed.gps.antiradar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class AdEventListener implements InterstitialAdEventListener {

    public final AdLoadListener adLoadListener;
    public AdEventListener(final AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onAdShown() {
        // Alerts stay muted from here until onAdDismissed clears the flag.
        adLoadListener.mainActivity.alertMuted = true;
        if (adLoadListener.mainActivity.loadingDialog.isShowing()) adLoadListener.mainActivity.loadingDialog.dismiss();
        adLoadListener.mainActivity.adsBlocked = true;
        final long curtime = System.currentTimeMillis();
        // The analytics instance on MainActivity may be unset, so the event is logged only when it
        // exists.
        if (adLoadListener.mainActivity.mFirebaseAnalytics != null) adLoadListener.mainActivity.mFirebaseAnalytics.logEvent("inter_opened", adLoadListener.mainActivity.bundle);
    }

    @Override
    public void onAdFailedToShow(@NonNull AdError adError) {
    }

    @Override
    public void onAdDismissed() {
        adLoadListener.mainActivity.alertMuted = false;
        // Each pending flag is checked in turn and cleared after its screen opens, so a queued
        // request fires once. If several flags are set, every matching screen is started, in this
        // order.
        if (adLoadListener.mainActivity.chatPending) {
            adLoadListener.mainActivity.openFeedActivity();
            adLoadListener.mainActivity.chatPending = false;
        }
        if (adLoadListener.mainActivity.menuPending) {
            adLoadListener.mainActivity.openMenuActivity();
            adLoadListener.mainActivity.menuPending = false;
        }
        if (adLoadListener.mainActivity.medalPending) {
            adLoadListener.mainActivity.openMedalActivity();
            adLoadListener.mainActivity.medalPending = false;
        }
        if (adLoadListener.mainActivity.profilePending) {
            adLoadListener.mainActivity.openMyProfileActivity();
            adLoadListener.mainActivity.profilePending = false;
        }
        if (adLoadListener.mainActivity.hudPending) {
            adLoadListener.mainActivity.openHudActivity();
            adLoadListener.mainActivity.hudPending = false;
        }
        if (adLoadListener.mainActivity.settingsPending) {
            adLoadListener.mainActivity.openSettingsActivity();
            adLoadListener.mainActivity.settingsPending = false;
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression(@Nullable final ImpressionData impressionData) {
    }
}
