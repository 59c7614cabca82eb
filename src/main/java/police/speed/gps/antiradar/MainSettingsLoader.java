/*
 * Runnable that prepares the main screen's shared state each time it runs: preferences, ad
 * consent, and the fused location client, callback and request. It then reloads the user settings
 * into activity fields. The setup steps are guarded by null checks or flags, so a repeated run
 * mostly redoes the settings read. Location settings are checked only while settingsCheckStarted
 * is false. resumePending, hudOpenPending and payScreenOpened are one-shot flags: this runnable
 * clears each one after acting on it.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.impl.v8;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;

public final class MainSettingsLoader implements Runnable {
    public final MainActivity activity;

    public MainSettingsLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.prefs == null) {
            this.activity.prefs = this.activity.getSharedPreferences("mysettings", 0);
        }

        // The flag is set before any request, so later runs never ask for consent again, even if
        // this request fails.
        if(!this.activity.consentGathered) {
            this.activity.consentGathered = true;
            // The consent form is skipped for the Russian locale
            if(Locale.getDefault().toString().equals("ru_RU")) {
                this.activity.adsEnabled = true;
                this.activity.adsReady = true;
                this.activity.runOnUiThread(new v8(this.activity, 4));
                this.activity.logStartEvents();
            } else {
                ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                this.activity.consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
                // The update is asynchronous. canRequestAds is checked right after, so on this run
                // it reflects consent already stored, and the two listener objects receive the
                // update's outcome.
                this.activity.consentInformation.requestConsentInfoUpdate(this.activity, parameters,
                        new com.applovin.impl.sdk.ad.i(this.activity), new com.applovin.impl.sdk.ad.j(this.activity));
                if(this.activity.consentInformation.canRequestAds()) {
                    Log.d("llll", "Получили 2");
                    this.activity.adsEnabled = true;
                    this.activity.adsReady = true;
                    this.activity.runOnUiThread(new v8(this.activity, 4));
                    this.activity.logStartEvents();
                }
            }
        }

        // The client, callback, request and settings request are each built once and then reused
        // on later runs.
        if(this.activity.mFusedLocationClient == null) {
            this.activity.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this.activity);
        }

        if(this.activity.locationCallback == null) {
            this.activity.locationCallback = new LocationUpdateCallback(this.activity);
        }

        if(this.activity.locationRequest == null) {
            this.activity.locationRequest = new LocationRequest();
            this.activity.locationRequest.setPriority(100);
            // Updates are requested every 1000 ms and accepted no faster than that.
            this.activity.locationRequest.setInterval(1000L);
            this.activity.locationRequest.setFastestInterval(1000L);
        }

        if(this.activity.locationSettingsRequest == null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            // The settings request wraps the location request, so that request must exist before
            // this block.
            builder.addLocationRequest(this.activity.locationRequest);
            this.activity.locationSettingsRequest = builder.build();
        }

        if(!this.activity.settingsCheckStarted) {
            this.activity.checkLocationSettings();
        }

        // resumePending is raised when the app settings page is opened, so coming back from it
        // starts location updates exactly once.
        if(this.activity.resumePending) {
            this.activity.startLocationUpdates();
            this.activity.resumePending = false;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity.mainActivity);
        this.activity.statusVoiceNotification = preferences.getBoolean("Voice", true);
        // The threshold applies only when PorogSkorosti is on. An empty string keeps the previous
        // speedDelta, and non-numeric text throws NumberFormatException.
        if(preferences.getBoolean("PorogSkorosti", false)) {
            String threshold = preferences.getString("RazmerSkorosti", "0");
            if(!threshold.isEmpty()) {
                // For example, "10" gives 10.0F and "7.5" gives 7.5F.
                this.activity.speedDelta = Float.parseFloat(threshold);
            }
        } else {
            this.activity.speedDelta = 0.0F;
        }

        this.activity.displayCameraInfo = preferences.getBoolean("Opoveshenie", true);
        this.activity.speedUnitSetting = preferences.getString("EdinicaIzmereniaSkorosti", "1.");
        // "1." follows the locale, "2." forces km/h, "3." forces mph
        if(this.activity.speedUnitSetting.contains("1.")) {
            // With "1.", only en_US and en_GB give true and every other locale gives false. A
            // setting that contains none of the three codes leaves edizmerenia unchanged.
            this.activity.edizmerenia = Locale.getDefault().toString().equals("en_US") || Locale.getDefault().toString().equals("en_GB");
        } else if(this.activity.speedUnitSetting.contains("2.")) {
            this.activity.edizmerenia = false;
        } else if(this.activity.speedUnitSetting.contains("3.")) {
            this.activity.edizmerenia = true;
        }

        this.activity.markerEnabled = preferences.getBoolean("pos_stac_camera", true);
        this.activity.speedControlMarkers = preferences.getBoolean("pos_stac_post", true);
        this.activity.policeMarkersEnabled = preferences.getBoolean("pos_mobil_camera", true);
        boolean patrolEnabled = preferences.getBoolean("pos_patrul_dps", true);
        // Each marker switch stores a fixed code when off (19, 9, 30 or 40) and 0 when on. Patrol
        // is read into a local and kept only as excludedTypeThree.
        if(!this.activity.markerEnabled) {
            this.activity.minCameraType = 19;
        } else {
            this.activity.minCameraType = 0;
        }

        if(!this.activity.speedControlMarkers) {
            this.activity.excludedTypeOne = 9;
        } else {
            this.activity.excludedTypeOne = 0;
        }

        if(!this.activity.policeMarkersEnabled) {
            this.activity.excludedTypeTwo = 30;
        } else {
            this.activity.excludedTypeTwo = 0;
        }

        if(!patrolEnabled) {
            this.activity.excludedTypeThree = 40;
        } else {
            this.activity.excludedTypeThree = 0;
        }

        // With no stored rezhim, rangeMode is not set here and the value is loaded
        // asynchronously instead.
        if(this.activity.prefs.contains("rezhim")) {
            this.activity.rangeMode = this.activity.prefs.getInt("rezhim", 5);
        } else {
            // 5 is the same as the getInt default above, so later runs read 5 until the value is
            // changed.
            this.activity.writePreference(5, "rezhim");
        }

        // The no-internet dialog is posted while internetDialogShown stays false, so it can be
        // posted again on each run until that flag is set.
        if(!this.activity.isNetworkAvailable() && !this.activity.internetDialogShown) {
            this.activity.runOnUiThread(new com.google.android.exoplayer2.ui.v(this.activity, 3));
        }

        if(this.activity.locationReady && this.activity.hudOpenPending) {
            // Runs only when both flags hold. Clearing hudOpenPending means the first-open event
            // and billing start happen once per raise of the flag.
            this.activity.new FirstOpenSender().sendFirstOpen();
            this.activity.startBilling();
            this.activity.hudOpenPending = false;
        }

        // Back from the pay screen the purchases are queried again, so a purchase made there turns
        // premium on. Both this block and the one above can call startBilling in a single run.
        if(this.activity.payScreenOpened) {
            this.activity.startBilling();
            this.activity.payScreenOpened = false;
        }

    }
}
