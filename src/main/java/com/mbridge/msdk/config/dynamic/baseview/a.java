package com.mbridge.msdk.config.dynamic.baseview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import police.speed.gps.antiradar.CreateMessageActivity;
import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a click listener that the int picks; case 1 is CreateMessageActivity's attach button. */
public final class a implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // CreateMessageActivity attach button: pick a picture once reading it is allowed (808 asks first).
                CreateMessageActivity activity = (CreateMessageActivity) target;
                if (activity.soundEnabled) {
                    activity.soundPool.play(activity.soundId, 0.12f, 0.12f, 1, 0, 1.0f);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    activity.pickImageLauncher.launch(intent);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 808);
                }
                break;
            }
            case 2: {
                // opens the profile screen, after an interstitial when one is due
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                if (activity.subscriptionChecked && !activity.premium && !activity.adsBlocked) {
                    activity.profilePending = true;
                    activity.openScreenWithAd("profile");
                } else {
                    activity.openMyProfileActivity();
                }
                break;
            }
            default:
                break;
        }
    }
}
