package androidx.media3.common;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import police.speed.gps.antiradar.MessageActivity;

/** Lambda holder the app builds under this name: MessageActivity's result from PayActivity; a purchase ("payStat" 1) unlocks the paid features as paystatus 1 does at start. */
public final class h1 implements ActivityResultCallback<ActivityResult> {
    public final MessageActivity activity;

    public h1(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getIntExtra("payStat", 0) == 1) {
            activity.isPaid = true;
            activity.adsDisabled = true;
            activity.adsHidden = true;
        }
    }
}
