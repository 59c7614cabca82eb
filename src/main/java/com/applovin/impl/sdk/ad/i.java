package com.applovin.impl.sdk.ad;

import police.speed.gps.antiradar.MainConsentFormListener;
import police.speed.gps.antiradar.MainActivity;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentInformation;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import police.speed.gps.antiradar.HudActivity;

/** Lambda holder the app builds under this name: the result of HudActivity's location settings check. */
public final class i implements OnCompleteListener<LocationSettingsResponse>,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object target;

    public i(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        HudActivity activity = (HudActivity) target;
        if (task.isSuccessful()) {
            activity.checkLocationPermission();
        } else if (task.getException() instanceof ResolvableApiException && !activity.isFinishing()) {
            // The answer comes back in onActivityResult with request code 101.
            try {
                ((ResolvableApiException) task.getException()).startResolutionForResult(activity, 101);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }

    /** MainActivity: consent information is current, so the form shows when it is required. */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity activity = (MainActivity) target;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new MainConsentFormListener(activity));
    }
}
