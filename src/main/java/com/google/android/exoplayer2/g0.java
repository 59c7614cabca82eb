package com.google.android.exoplayer2;

import android.util.Log;

import ru.rustore.sdk.core.tasks.OnFailureListener;

/** Merged failure listener; kind picks the body. Kind 7: PayActivityRu's availability check failed; it is logged. */
public final class g0 implements OnFailureListener {
    public final int a;

    public g0(int a) {
        this.a = a;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        switch (a) {
            case 7:
                Log.d("rupay", String.valueOf(throwable));
                break;
            default:
                break;
        }
    }
}
