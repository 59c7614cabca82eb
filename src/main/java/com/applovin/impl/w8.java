package com.applovin.impl;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.PurchaseQueryListener;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class w8 implements Runnable {
    public final Object target;
    public final int kind;

    public w8(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // no purchase and ads allowed: start them and offer premium on the counted launches
                MainActivity activity = ((PurchaseQueryListener) target).activity;
                activity.subscriptionChecked = true;
                activity.startAds();
                activity.checkPayScreen();
                break;
            }
            default:
                break;
        }
    }
}
