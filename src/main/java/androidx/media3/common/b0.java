/*
 * Handles the outcome of MainActivity's location settings check, acting only when kind is 4.
 * Success starts location updates; a resolvable failure opens the system dialog unless the
 * activity is finishing, and any other failure is left alone.
 */
package androidx.media3.common;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: the result of MainActivity's location settings check. */
public final class b0 implements OnCompleteListener<LocationSettingsResponse> {
    public final Object target;
    public final int kind;

    public b0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        // Any kind other than 4 returns before target is cast, so a target of another type is
        // never cast to MainActivity.
        if (kind != 4) {
            return;
        }
        MainActivity activity = (MainActivity) target;
        if (task.isSuccessful()) {
            activity.startLocationUpdates();
        } else if (task.getException() instanceof ResolvableApiException && !activity.isFinishing()) {
            // the answer comes back in onActivityResult with request code 101
            try {
                ((ResolvableApiException) task.getException()).startResolutionForResult(activity, 101);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
