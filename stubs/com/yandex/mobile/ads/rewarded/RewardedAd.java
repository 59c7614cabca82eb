// Stand-in for the Yandex Mobile Ads SDK: a rewarded ad that shows nothing; show() fires shown, impression, rewarded (1 "reward"), dismissed.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {}

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        RewardedAdEventListener current = listener;
        if (current == null) {
            return;
        }
        current.onAdShown();
        current.onAdImpression(null);
        current.onRewarded(new Reward() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        });
        current.onAdDismissed();
    }
}
