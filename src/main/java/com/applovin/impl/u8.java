package com.applovin.impl;

import android.content.Intent;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.PurchaseQueryListener;
import police.speed.gps.antiradar.TtsReinitTask;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class u8 implements Runnable {
    public final Object target;
    public final int kind;

    public u8(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // without the Google engine the voice falls back to the beep, so offer to install it
                MainActivity activity = (MainActivity) target;
                Intent engine = new Intent("android.intent.action.TTS_SERVICE").setPackage("com.google.android.tts");
                if (activity.getPackageManager().queryIntentServices(engine, 0).isEmpty()) {
                    activity.runOnUiThread(new ed(activity, 2));
                }
                break;
            }
            case 6: {
                // a purchase was found: premium look, no ads
                new TtsReinitTask(((PurchaseQueryListener) target).activity, 1).run();
                break;
            }
            default:
                break;
        }
    }
}
