/*
 * Load listener for a Yandex rewarded ad used by MessageActivity. A loaded ad is stored on the
 * activity and given an event listener whose only action is on reward. Earning the reward shows a
 * toast and, if a reward was pending, turns ads off and records the current time.
 */
package police.speed.gps.antiradar;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

public final class RewardedAdListener implements RewardedAdLoadListener {
    public final MessageActivity activity;

    public RewardedAdListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        this.activity.rewardedAd = rewardedAd;
        // Every event except onRewarded has an empty body, so clicks, shows, dismissals and show
        // failures change no state.
        rewardedAd.setAdEventListener(new RewardedAdEventListener() {
            @Override
            public final void onAdClicked() {
            }

            @Override
            public final void onAdDismissed() {
            }

            @Override
            public final void onAdFailedToShow(@NonNull AdError adError) {
            }

            @Override
            public final void onAdImpression(@Nullable ImpressionData impressionData) {
            }

            @Override
            public final void onAdShown() {
            }

            @Override
            public final void onRewarded(@NonNull Reward reward) {
                RewardedAdListener listener = RewardedAdListener.this;
                Toast.makeText(listener.activity.context, listener.activity.getResources().getString(R.string.editTextRewardToast), Toast.LENGTH_SHORT).show();
                MessageActivity activity = RewardedAdListener.this.activity;
                // rewardPending guards the grant: it is reset after the timestamp is saved, so one
                // pending request is honored only once, while the toast still shows on every
                // reward.
                if (activity.rewardPending) {
                    activity.adsDisabled = true;
                    // Stores the moment of the reward as milliseconds since the epoch.
                    activity.preferences.edit().putLong("expiredMilliseconds", System.currentTimeMillis()).apply();
                    activity.rewardPending = false;
                }
            }
        });
    }

    /**
     * A failed load leaves the activity's rewardedAd field as it was.
     */
    @Override
    public final void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
    }
}
