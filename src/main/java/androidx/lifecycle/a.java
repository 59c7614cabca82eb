package androidx.lifecycle;

import android.view.View;

import police.speed.gps.antiradar.MyProfileActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 9 shows MyProfileActivity's signed-out state. */
public final class a implements Runnable {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // MyProfileActivity.onStart without a Google account: sign-in only, lookup under way.
                MyProfileActivity activity = ((MyProfileActivity.ApiClientHolder) target).activity;
                activity.signInButton.setVisibility(View.VISIBLE);
                activity.actionButton.setVisibility(View.GONE);
                activity.secondaryButton.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
