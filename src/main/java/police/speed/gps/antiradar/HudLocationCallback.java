/*
 * Fused location callback for HudActivity. Each result's last location is stored in
 * currentLocation, and updateSpeed runs right after, so every fix reaches the speed update.
 */
package police.speed.gps.antiradar;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class HudLocationCallback extends LocationCallback {
    public final HudActivity activity;

    public HudLocationCallback(HudActivity hudActivity) {
        this.activity = hudActivity;
    }

    @Override
    public final void onLocationResult(@NonNull LocationResult locationResult) {
        super.onLocationResult(locationResult);
        Location lastLocation = locationResult.getLastLocation();
        this.activity.currentLocation = lastLocation;
        this.activity.updateSpeed();
    }
}
