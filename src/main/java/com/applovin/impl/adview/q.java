package com.applovin.impl.adview;

import android.content.Context;

import police.speed.gps.antiradar.FeedActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 loads FeedActivity's settings. */
public final class q implements Runnable {
    public final Object target;
    public final int kind;

    public q(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // FeedActivity: settings, then the stored block and like lists, off the UI thread.
                FeedActivity activity = (FeedActivity) target;
                activity.prefs = activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                activity.loadBlockedUsers();
                activity.loadLikedMessages();
                break;
            }
            default:
                break;
        }
    }
}
