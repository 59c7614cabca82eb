package androidx.dynamicanimation.animation;

import android.view.View;

import police.speed.gps.antiradar.CityActivity;
import police.speed.gps.antiradar.CityResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 ends CityActivity's loading state. */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // CityResponseCallback, after every answer.
                CityActivity activity = ((CityResponseCallback) target).holder.activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
