package com.applovin.impl;

import police.speed.gps.antiradar.CommentActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 shares the message shown in CommentActivity. */
public final class hc implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public hc(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // ShortLinkCallback: share the message with its short link ("" when none came).
                ((CommentActivity) target).shareLink((String) item);
                break;
            }
            default:
                break;
        }
    }
}
