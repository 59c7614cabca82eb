package com.applovin.impl;

import android.app.ProgressDialog;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 7 opens the avatar upload progress dialog. */
public final class bd implements Runnable {
    public final Object target;
    public final int kind;

    public bd(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // MyProfileActivity.UploadLargeImageRequest: the dialog is dismissed once the upload ends.
                MyProfileActivity.UploadLargeImageRequest request = (MyProfileActivity.UploadLargeImageRequest) target;
                ProgressDialog dialog = new ProgressDialog(request.activity);
                dialog.setMessage(request.activity.getResources().getString(R.string.loading));
                dialog.setCancelable(false);
                request.progressDialog = dialog;
                dialog.show();
                break;
            }
            default:
                break;
        }
    }
}
