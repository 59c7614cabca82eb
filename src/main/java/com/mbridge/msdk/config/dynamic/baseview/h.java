package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

import police.speed.gps.antiradar.PayActivity;

/**
 * Merged click listener; kind picks the body. Kind 1: PayActivity's close button (R.id.button)
 * plays the click and closes the screen.
 */
public final class h implements View.OnClickListener {
    public final Object a;
    public final int b;

    public h(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 1: {
                PayActivity activity = (PayActivity) a;
                activity.playClickSound();
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
