/*
 * Checks the main screen's live work as fixes arrive through MainScreenBase.drive: speed in mph,
 * the position marker and map camera, the cameras loaded around the first fix, and the radar
 * pointer. It also covers the approach warning with its sign, voice, beep and clearing, the case
 * where only coarse location is granted, and how the stored Voice and speed-threshold preferences
 * change the warning.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's live jobs: speed and position, nearby cameras, warnings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainScreenBase {
    @Test
    public void positionFixShowsSpeedAndPosition() {
        launch();
        drive(55.7558, 37.6173, 16.7F, 90F);
        assertEquals("37", activity.speed.getText().toString()); // 16.7 m/s in mph (en_US)
        assertEquals(activity.getString(R.string.status_gps_active), activity.statusText.getText().toString());
        // The car marker follows the fix's position and turns to its bearing.
        assertEquals(55.7558, activity.myMarker.getPosition().latitude, 1e-6);
        assertEquals(90F, activity.myMarker.getRotation(), 0F);
        assertEquals(37.6173, activity.map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(15F, activity.map.getCameraPosition().zoom, 0F); // the zoom the map was set up with
    }

    @Test
    public void approximateLocationAloneStartsTheFixes() {
        // With both permissions denied the activity asks for them and does not start location
        // updates.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppTestSupport.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertFalse(activity.locationRequested);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION); // the user picks "approximate"
        // A result where fine is denied and coarse is granted is enough to start the fixes.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AppTestSupport.waitFor(() -> activity.locationRequested);
    }

    @Test
    public void camerasAroundThePositionFillTableRadarAndMap() {
        launchInMoscow();
        assertEquals(5, activity.cameras.length); // the seed's Moscow cameras, not St Petersburg's
        for (double[] camera : activity.cameras) {
            // Every loaded camera lies within -0.32 to +0.38 degrees of latitude and ±0.37 degrees
            // of longitude of the fix.
            assertTrue(camera[1] > 55.7558 - 0.32 && camera[1] < 55.7558 + 0.38 && Math.abs(camera[2] - 37.6173) < 0.37);
        }
        // Six markers: the five cameras plus the car's own marker.
        AppTestSupport.waitFor(() -> activity.map.getMarkers().size() == 6);
        List<String> titles = new ArrayList<>();
        for (Marker marker : activity.map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.contains(activity.getString(R.string.marker_stac_svetofor)) && titles.contains(activity.getString(R.string.marker_stac_post)));
        // A second fix at the same place fills nearcameras and draws the radar overlay.
        drive(55.7558, 37.6173, 16.7F, 90F);
        assertEquals(5, activity.nearcameras.length);
        assertTrue(activity.radarOverlay.getDrawable() instanceof BitmapDrawable);
        // the last camera within 2.2 km, the traffic light camera 0.9 km east-south-east: a dot ahead, to the right
        assertTrue(activity.pointerX > activity.radarWidth / 2 && activity.pointerY > 0 && activity.pointerY < activity.carY);
    }

    @Test
    public void approachingACameraWarnsAndPassingItClears() {
        launchInMoscow();
        // Reports the voice engine ready (0 is TextToSpeech.SUCCESS), so warnings are spoken and
        // not beeped.
        shadowOf(activity.tts).getOnInitListener().onInit(0);
        drive(55.7700, 37.6186, 30F, 180F); // 1.1 km north of the 60 km/h camera facing south
        drive(55.7640, 37.6186, 30F, 180F); // 67 mph: alarm radius 570 m, camera at 433 m
        assertTrue(activity.limitShown);
        assertEquals(60, activity.shownLimit);
        // Distance in yards: 433 / 0.9144 = 473.5, rounded to 474.
        assertEquals(String.valueOf(Math.round(433 / 0.9144)), activity.distanceText.getText().toString());
        assertEquals(activity.getString(R.string.yard), activity.unitsZn.getText().toString());
        assertEquals(activity.getString(R.string.marker_stac_camera) + ". " + activity.getString(R.string.speed) + " 60",
                shadowOf(activity.tts).getLastSpokenText());
        // The first warning is spoken and does not beep.
        assertFalse(activity.mp.isPlaying());
        drive(55.7630, 37.6186, 30F, 180F);
        drive(55.7620, 37.6186, 30F, 180F);
        drive(55.7610, 37.6186, 30F, 180F); // the third warning after the voice, while speeding: the beep
        AppTestSupport.waitFor(() -> activity.mp.isPlaying());
        // Past the camera the sign goes, the distance empties and the announce state returns to 0.
        drive(55.7601, 37.6186, 30F, 180F);
        assertFalse(activity.limitShown);
        assertEquals("", activity.distanceText.getText().toString());
        assertEquals(0, activity.announceState);
    }

    @Test
    public void aCameraFacingJustWestOfNorthWarnsADriverHeadingJustEastOfIt() {
        launch();
        drive(57.6161, 39.8845, 30F, 5F); // 1.1 km south of Yaroslavl's 60 km/h camera facing 355 degrees
        AppTestSupport.waitFor(() -> activity.cameraDetection);
        // A second fix at the same place once cameras are loaded, so the approach starts from
        // here.
        drive(57.6161, 39.8845, 30F, 5F);
        drive(57.6222, 39.8845, 30F, 5F); // 433 m to go, 10 degrees off the camera's direction
        assertTrue(activity.limitShown);
        assertEquals(60, activity.shownLimit);
    }

    @Test
    public void warningSettingsDecideVoiceAndBeep() {
        // With voice off, the first warning beeps at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Voice", false).commit();
        launchInMoscow();
        drive(55.7700, 37.6186, 30F, 180F);
        drive(55.7640, 37.6186, 30F, 180F);
        AppTestSupport.waitFor(() -> activity.mp.isPlaying()); // no voice: the beep at once
        // Closed before the preferences change, so the next launch reads the new values.
        controller.close();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Voice", true)
                .putBoolean("PorogSkorosti", true).putString("RazmerSkorosti", "80").commit();
        launchInMoscow();
        shadowOf(activity.tts).getOnInitListener().onInit(0);
        drive(55.7700, 37.6186, 30F, 180F);
        // Three fixes southward: 55.7640, 55.7630 and 55.7620; 55.7610 fails the loop test.
        for (double lat = 55.7640; lat > 55.7615; lat -= 0.001) {
            drive(lat, 37.6186, 30F, 180F);
        }
        assertTrue(activity.limitShown); // under the 80 mph threshold: the sign only
        assertNull(shadowOf(activity.tts).getLastSpokenText());
        assertFalse(activity.mp.isPlaying());
    }
}
