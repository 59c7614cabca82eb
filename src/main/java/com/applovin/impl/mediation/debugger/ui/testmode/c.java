package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.OpenImageActivity;

/** Lambda holder the app builds under this name: a click listener that the int picks; case 3 is OpenImageActivity's back button. */
public final class c implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                // OpenImageActivity back button.
                OpenImageActivity activity = (OpenImageActivity) target;
                activity.playClickSound();
                activity.finish();
                break;
            }
            case 2: {
                // reports a mobile camera at the current position
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                if (activity.locationReady) {
                    activity.sendMarker(activity.latGPS, activity.lonGPS, 30);
                }
                break;
            }
            default:
                break;
        }
    }
}
