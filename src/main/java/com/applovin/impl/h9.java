package com.applovin.impl;

import android.view.View;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MessageActivity;
import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.R;
import police.speed.gps.antiradar.UsimResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 reports an unreadable usim answer. */
public final class h9 implements Runnable {
    public final Object target;
    public final int kind;

    public h9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // UsimResponseCallback: the answer was no valid JSON.
                MyProfileActivity activity = ((UsimResponseCallback) target).holder.activity;
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.showMessage(activity.getResources().getString(R.string.textSomethingWrong));
                break;
            }
            case 3: {
                MainActivity activity = (MainActivity) target;
                activity.drawRadar(activity.radarBase.getWidth(), activity.radarBase.getHeight(), activity.distancealarm);
                break;
            }
            case 4: {
                // MessagesCallback: no rows came (empty answer or error), so the list may load again.
                ((MessageActivity) target).messagesLoaded = false;
                break;
            }
            default:
                break;
        }
    }
}
