package androidx.media3.common;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Lambda holder the app builds under this name: an activity-result callback that the int picks; case 2 (FeedActivity, launcher never used) does nothing. */
public final class g implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public g(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 2: {
                // FeedActivity: nothing waits for this result.
                break;
            }
            default:
                break;
        }
    }
}
