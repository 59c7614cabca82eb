/*
 * After the Google sign-out task completes, this resets MyProfileActivity to its signed-out state:
 * it clears the signed-in flag and account, shows only the sign-in button, and restores the
 * default name prompt and avatar.
 */
package androidx.media3.common;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: MyProfileActivity after the log-out's Google sign-out. */
public final class l implements OnCompleteListener<Void> {
    public final MyProfileActivity activity;

    public l(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // This runs whether or not the task succeeded, since the task's result is never checked.
        activity.signedIn = false;
        activity.account = null;
        activity.signInButton.setVisibility(View.VISIBLE);
        activity.actionButton.setVisibility(View.GONE);
        activity.secondaryButton.setVisibility(View.GONE);
        activity.nameTextView.setText(R.string.tap_to_set_name);
        activity.profileImage.setImageResource(R.drawable.ic_account_circle_80dp);
    }
}
