package com.applovin.impl;

import android.view.View;

import police.speed.gps.antiradar.CommentRefreshCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 ends the comment header load. */
public final class n9 implements Runnable {
    public final Object target;
    public final int kind;

    public n9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // CommentRefreshCallback: the message header is handled, the spinner goes.
                ((CommentRefreshCallback) target).holder.activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
