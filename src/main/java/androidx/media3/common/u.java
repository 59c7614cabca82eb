package androidx.media3.common;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: the review info MainActivity asks for at start. */
public final class u implements OnCompleteListener<ReviewInfo> {
    public final Object target;
    public final int kind;

    public u(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (kind != 2) {
            return;
        }
        MainActivity activity = (MainActivity) target;
        // with review info the in-app review replaces the rating dialog
        if (task.isSuccessful()) {
            activity.reviewInfo = task.getResult();
            activity.reviewshowdialog = true;
        }
        activity.runOnUiThread(new androidx.profileinstaller.c(activity, 5));
    }
}
