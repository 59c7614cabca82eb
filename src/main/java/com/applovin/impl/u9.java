package com.applovin.impl;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import police.speed.gps.antiradar.LargeUploadCallback;
import police.speed.gps.antiradar.OtherProfileActivity;
import police.speed.gps.antiradar.ProfileCallback;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 reports an unreadable answer on OtherProfileActivity. */
public final class u9 implements Runnable {
    public final Object target;
    public final int kind;

    public u9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // ProfileCallback: the answer was no valid JSON.
                OtherProfileActivity activity = ((ProfileCallback) target).owner.activity;
                activity.loadingProgress.setVisibility(View.INVISIBLE);
                Snackbar.make(activity.rootView, activity.getResources().getString(R.string.textSomethingWrong), Snackbar.LENGTH_LONG).show();
                break;
            }
            case 2: {
                // LargeUploadCallback: the large picture is stored.
                ((LargeUploadCallback) target).onUploadSuccess();
                break;
            }
            default:
                break;
        }
    }
}
