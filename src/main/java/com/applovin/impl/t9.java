/*
 * Runs one of three UI actions picked by kind. Kind 5 clears OtherProfileActivity's spinner and
 * shows a server-unavailable snackbar, kind 4 restarts MainActivity's text-to-speech setup, and
 * kind 3 puts a blocking full-screen progress dialog over CreateMessageActivity during a large
 * upload. Other kinds do nothing.
 */
package com.applovin.impl;

import police.speed.gps.antiradar.R;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;

import police.speed.gps.antiradar.CreateMessageActivity;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.OtherProfileActivity;
import police.speed.gps.antiradar.ProfileCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 reports an unreachable server on OtherProfileActivity. */
public final class t9 implements Runnable {
    public final Object target;
    public final int kind;

    public t9(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // This matches the unreadable-answer case in u9 except for the message text.
            case 5: {
                // ProfileCallback: no answer from the server.
                OtherProfileActivity activity = ((ProfileCallback) target).owner.activity;
                activity.loadingProgress.setVisibility(View.INVISIBLE);
                Snackbar.make(activity.rootView, activity.getResources().getString(R.string.toast_server_unavailable), Snackbar.LENGTH_LONG).show();
                break;
            }
            case 4: {
                // retry the text-to-speech setup
                MainActivity activity = (MainActivity) target;
                // The started flag is cleared before the call, so the setup runs again from a
                // not-started state.
                activity.ttsInitStarted = false;
                activity.initTextToSpeech();
                break;
            }
            case 3: {
                // CreateMessageActivity.LargeImageUploader: a full-screen spinner that cannot be cancelled.
                CreateMessageActivity.LargeImageUploader uploader = (CreateMessageActivity.LargeImageUploader) target;
                ProgressDialog dialog = new ProgressDialog(uploader.activity);
                // The dialog is stored on the uploader so it can still be reached after this
                // Runnable ends.
                uploader.progressDialog = dialog;
                dialog.setCancelable(false);
                // The title feature has to be requested before the dialog shows and its content is
                // set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.setContentView(new ProgressBar(uploader.activity));
                // This is set after show() and setContentView so the window fills the screen
                // instead of wrapping the spinner.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                break;
            }
            default:
                break;
        }
    }
}
