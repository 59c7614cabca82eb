package com.applovin.impl;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.ProfileUpdateCallback2;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 shows the default avatar after delete_image. */
public final class a9 implements Runnable {
    public final Object target;
    public final int kind;

    public a9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // ProfileUpdateCallback2: the avatar is gone, so a new one may be uploaded.
                MyProfileActivity activity = ((ProfileUpdateCallback2) target).listener.activity;
                activity.isLoading = false;
                activity.profileImage.setImageResource(R.drawable.ic_account_circle_80dp);
                break;
            }
            default:
                break;
        }
    }
}
