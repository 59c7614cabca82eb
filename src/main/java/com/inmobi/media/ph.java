package com.inmobi.media;

import android.content.DialogInterface;
import android.content.Intent;

import police.speed.gps.antiradar.CommentActivity;
import police.speed.gps.antiradar.MyProfileActivity;

/** Lambda holder the app builds under this name: a dialog click listener that the int picks; case 1 opens the sign-in (profile) screen from CommentActivity. */
public final class ph implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ph(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                // CommentClickListener "sign in" button: the profile screen signs in; the message reloads on return.
                CommentActivity activity = (CommentActivity) target;
                activity.playClickSound();
                activity.resumeRefresh = true;
                activity.startActivity(new Intent(activity.activity, MyProfileActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
