package androidx.media3.common;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Lambda holder the app builds under this name: FeedActivity's activity-result callback, whose launcher is never used; nothing to do. */
public final class f implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public f(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
    }
}
