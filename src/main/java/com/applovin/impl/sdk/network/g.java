package com.applovin.impl.sdk.network;

import police.speed.gps.antiradar.R;
import android.app.Activity;
import android.view.View;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.UsimResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 reports an unreachable server on MyProfileActivity. */
public final class g implements Runnable {
    public final Object target;
    public final int kind;

    public g(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // UsimResponseCallback: no answer from the server.
                MyProfileActivity activity = ((UsimResponseCallback) target).holder.activity;
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.showMessage(activity.getResources().getString(R.string.toast_server_unavailable));
                break;
            }
            case 5: {
                // CommentRefreshCallback, CommentPostCallback, MessageCreateResponseCallback: the screen is done.
                ((Activity) target).finish();
                break;
            }
            default:
                break;
        }
    }
}
