package com.applovin.mediation.nativeAds;

import android.view.View;
import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a View.OnClickListener that the int picks. */
public final class a implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // opens the medal screen, after an interstitial when one is due
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                if (activity.subscriptionChecked && !activity.premium && !activity.adsBlocked) {
                    activity.medalPending = true;
                    activity.openScreenWithAd("medal");
                } else {
                    activity.openMedalActivity();
                }
                break;
            }
            default:
                break;
        }
    }
}
