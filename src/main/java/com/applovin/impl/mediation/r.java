package com.applovin.impl.mediation;

import police.speed.gps.antiradar.MessageActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 4 shares a city message. */
public final class r implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public r(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // ShortLinkCallback2: share the message with its short link ("" when none came).
                ((MessageActivity) target).shareLink((String) item);
                break;
            }
            default:
                break;
        }
    }
}
