package com.applovin.impl;

import android.view.View;

import police.speed.gps.antiradar.MyProfileActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 shows the profile progress bar. */
public final class d9 implements Runnable {
    public final Object target;
    public final int kind;

    public d9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                // MyProfileActivity.LoadProfileRequest: the profile request is under way.
                ((MyProfileActivity.LoadProfileRequest) target).activity.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
