package com.applovin.impl;

import police.speed.gps.antiradar.CommentActivity;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.PurchaseQueryListener;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class v8 implements Runnable {
    public final Object target;
    public final int kind;

    public v8(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                ((MainActivity) target).startAds();
                break;
            }
            case 5: {
                // no purchase while ads are not allowed yet: offer premium on the counted launches
                ((PurchaseQueryListener) target).activity.checkPayScreen();
                break;
            }
            case 3: {
                // CommentListCallback: no rows came (empty page or error), so the list may load again.
                ((CommentActivity) target).loading = false;
                break;
            }
            default:
                break;
        }
    }
}
