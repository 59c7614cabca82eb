package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;
import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a View.OnClickListener that the int picks. */
public final class e implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public e(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // opens the menu screen, after an interstitial when one is due
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                if (activity.subscriptionChecked && !activity.premium && !activity.adsBlocked) {
                    activity.menuPending = true;
                    activity.openScreenWithAd("menu");
                } else {
                    activity.openMenuActivity();
                }
                break;
            }
            default:
                break;
        }
    }
}
