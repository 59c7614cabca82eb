package androidx.media3.common;

import android.os.Looper;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import police.speed.gps.antiradar.HudActivity;

/** Lambda holder the app builds under this name: HudActivity's settings check passed, so positions are requested. */
public final class f1 implements OnSuccessListener<LocationSettingsResponse> {
    public final HudActivity activity;

    public f1(HudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LocationSettingsResponse response) {
        activity.mFusedLocationClient.requestLocationUpdates(activity.mLocationRequest, activity.mLocationCallback,
                Looper.getMainLooper());
    }
}
