package com.applovin.impl;

import com.google.android.material.snackbar.Snackbar;

import police.speed.gps.antiradar.MyProfileActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 shows a message on MyProfileActivity. */
public final class gc implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public gc(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // MyProfileActivity.showMessage: the text as a snackbar on the screen's root view.
                MyProfileActivity activity = (MyProfileActivity) first;
                Snackbar.make(activity.rootView, (String) second, Snackbar.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
