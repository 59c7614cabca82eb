package com.applovin.impl.sdk;

import police.speed.gps.antiradar.CommentActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 loads CommentActivity's stored lists. */
public final class b0 implements Runnable {
    public final Object target;
    public final int kind;

    public b0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // CommentActivity: the stored block and like lists, off the UI thread.
                CommentActivity activity = (CommentActivity) target;
                activity.loadBlockedUsers(true);
                activity.loadCommentLikes();
                activity.loadMessageLikes();
                break;
            }
            default:
                break;
        }
    }
}
