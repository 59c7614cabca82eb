/*
 * Handles clicks on a location-related dialog for HudActivity, with the action code fixed at
 * construction choosing what a click does. Action 1 asks the Play services SettingsClient whether
 * device settings satisfy activity.mLocationRequest. Action 2 calls checkLocationPermission, and
 * any other code does nothing. The which argument is not read, so the listener acts the same for
 * whichever button it is attached to.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {

    public final HudActivity activity;
    /**
     * Set by the caller. Only the values 1 and 2 have any effect in onClick.
     */
    public final int action;

    public LocationDialogClickListener(HudActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HudActivity activity = this.activity;
        int action = this.action;

        // Checks the device location settings against activity.mLocationRequest. The result arrives
        // later, in the completion listener.
        if (action == 1) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(activity.mLocationRequest);
            LocationSettingsRequest request = builder.build();

            SettingsClient client = LocationServices.getSettingsClient(activity);
            Task<LocationSettingsResponse> task = client.checkLocationSettings(request);
            task.addOnCompleteListener(new com.applovin.impl.sdk.ad.i(activity));
        } else if (action == 2) {
            activity.checkLocationPermission();
        }
    }
}
