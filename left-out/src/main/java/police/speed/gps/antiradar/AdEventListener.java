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
        adLoadListener.mainActivity.playbackBlocked = true;
        if (adLoadListener.mainActivity.loadingDialog.isShowing()) adLoadListener.mainActivity.loadingDialog.dismiss();
        adLoadListener.mainActivity.adsPaused = true;
        final long curtime = System.currentTimeMillis();
        if (adLoadListener.mainActivity.analytics != null) adLoadListener.mainActivity.analytics.a(adLoadListener.mainActivity.extrasBundle,"inter_opened");
    }

    @Override
    public void onAdFailedToShow(@NonNull AdError adError) {
    }

    @Override
    public void onAdDismissed() {
        adLoadListener.mainActivity.playbackBlocked = false;
        if (adLoadListener.mainActivity.chatOpened) {
            adLoadListener.mainActivity.openFeedActivity();
            adLoadListener.mainActivity.chatOpened = false;
        }
        if (adLoadListener.mainActivity.menuOpened) {
            adLoadListener.mainActivity.openMenuActivity();
            adLoadListener.mainActivity.menuOpened = false;
        }
        if (adLoadListener.mainActivity.medalOpened) {
            adLoadListener.mainActivity.openMedalActivity();
            adLoadListener.mainActivity.medalOpened = false;
        }
        if (adLoadListener.mainActivity.profileOpened) {
            adLoadListener.mainActivity.openProfileActivity();
            adLoadListener.mainActivity.profileOpened = false;
        }
        if (adLoadListener.mainActivity.hudOpened) {
            adLoadListener.mainActivity.openHudActivity();
            adLoadListener.mainActivity.hudOpened = false;
        }
        if (adLoadListener.mainActivity.settingsOpened) {
            adLoadListener.mainActivity.openSettingsActivity();
            adLoadListener.mainActivity.settingsOpened = false;
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression(@Nullable final ImpressionData impressionData) {
    }
}
