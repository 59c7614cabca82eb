package police.speed.gps.antiradar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.android.billingclient.api.BillingClient;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** What the main screen and HUD tests share: the device, the launch and the drive (en_US: mph and yards). */
abstract class MainScreenBase {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** A device with location allowed, the Google voice engine with English, and playable sounds. */
    @Before
    public void device() {
        AppTestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.google.android.tts";
        shadowOf(app.getPackageManager()).installPackage(engine);
    }

    @After
    public void close() {
        BillingClient.setTestPurchase(null);
        if (controller != null) {
            controller.close();
        }
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppTestSupport.waitFor(() -> activity.rangeButton != null && activity.map != null && activity.locationRequested);
    }

    /** Launch, one fix in central Moscow, and the cameras around it loaded. */
    void launchInMoscow() {
        launch();
        drive(55.7558, 37.6173, 16.7F, 90F);
        AppTestSupport.waitFor(() -> activity.cameraDetection);
    }

    /** One position fix through Android's LocationManager. */
    void drive(double lat, double lon, float speed, float bearing) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(speed);
        fix.setBearing(bearing);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppTestSupport.waitFor(() -> true);
    }
}
