// Stand-in for the Yandex Mobile Ads SDK: every load succeeds on the main looper with an empty rewarded ad.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(new RewardedAd());
            }
        });
    }
}
