package com.applovin.impl.sdk.ad;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: the in-app review has run, so it is not asked again. */
public final class m implements OnCompleteListener<Void> {
    public final Object target;
    public final int kind;

    public m(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (kind == 2) {
            MainActivity activity = (MainActivity) target;
            activity.ratingDone = true;
            activity.saveBoolean("likeappsuccessful", true);
        }
    }
}
