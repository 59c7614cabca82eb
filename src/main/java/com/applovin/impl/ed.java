package com.applovin.impl;

import police.speed.gps.antiradar.VoiceDialogClickListener;
import police.speed.gps.antiradar.SwitchDialogClickListener;
import androidx.appcompat.app.AlertDialog;
import police.speed.gps.antiradar.MainActivity;
import android.view.View;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.ProfileResponseCallback;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 4 reports an unreadable profile answer. */
public final class ed implements Runnable {
    public final Object target;
    public final int kind;

    public ed(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // ProfileResponseCallback: the profile answer was no valid JSON.
                MyProfileActivity activity = ((ProfileResponseCallback) target).holder.activity;
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.showMessage(activity.getResources().getString(R.string.textSomethingWrong));
                break;
            }
            case 2: {
                // the voice works best with the Google engine: offer it until the user has agreed once
                MainActivity activity = (MainActivity) target;
                if (activity.isFinishing() || activity.prefs.getBoolean("voiceboolean", false)) {
                    return;
                }
                new AlertDialog.Builder(activity).setTitle(R.string.standart_alert_title).setMessage(R.string.voice_engine_message)
                        .setPositiveButton(R.string.ok_button_text, new VoiceDialogClickListener(activity, 0))
                        .setNegativeButton(R.string.cancel_button_text, new SwitchDialogClickListener(0)).create().show();
                break;
            }
            default:
                break;
        }
    }
}
