package com.google.android.exoplayer2.source;

import android.content.Context;

import police.speed.gps.antiradar.MessageActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 loads MessageActivity's settings. */
public final class d0 implements Runnable {
    public final Object target;
    public final int kind;

    public d0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // MessageActivity: settings, then the stored like and block lists, off the UI thread.
                MessageActivity activity = (MessageActivity) target;
                activity.preferences = activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                activity.loadLikedMessages();
                activity.loadBlockedUsers();
                break;
            }
            default:
                break;
        }
    }
}
