/*
 * Fused location callback that stores the newest fix from each result on the main activity and
 * then tells the activity to process it.
 */
package police.speed.gps.antiradar;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {
    public final MainActivity activity;

    public LocationUpdateCallback(MainActivity activityParam) {
        this.activity = activityParam;
    }

    @Override
    public final void onLocationResult(@NonNull LocationResult result) {
        super.onLocationResult(result);
        // getLastLocation returns the most recent location in the result; earlier entries in the
        // batch are not used.
        Location location = result.getLastLocation();
        // Set before onLocationUpdate, which reads mLastLocation.
        activity.mLastLocation = location;
        activity.onLocationUpdate();
    }
}
