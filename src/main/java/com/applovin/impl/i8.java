package com.applovin.impl;

import android.view.View;

import police.speed.gps.antiradar.HudActivity;
import police.speed.gps.antiradar.ProfileCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 4 rings HudActivity's alarm, case 5 ends OtherProfileActivity's profile load. */
public final class i8 implements Runnable {
    public final Object target;
    public final int kind;

    public i8(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // HudActivity.playAlarm, started on a thread.
                ((HudActivity) target).alarmPlayer.start();
                break;
            case 5:
                // ProfileCallback: the answer was read.
                ((ProfileCallback) target).owner.activity.loadingProgress.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
