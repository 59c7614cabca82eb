package androidx.activity;

import android.view.View;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.R;
import police.speed.gps.antiradar.UsimResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 ends the signed-out usim lookup. */
public final class n implements Runnable {
    public final Object target;
    public final int kind;

    public n(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // UsimResponseCallback: the lookup is done; the signed-out user is asked to sign in.
                MyProfileActivity activity = ((UsimResponseCallback) target).holder.activity;
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.statusTextView.setText(activity.getResources().getString(R.string.sign_in_or_create_profile));
                break;
            }
            default:
                break;
        }
    }
}
