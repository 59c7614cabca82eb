/*
 * Tests that what is changed on the settings screen reaches MainActivity and HudActivity through
 * the default shared preferences. Settings are changed only through clickRow, which clicks a
 * preference's row in the fragment's list as a tap would, and locations arrive only through fix,
 * which pushes a GPS location at 16.7 m/s into the shadow LocationManager. MainActivity is driven
 * by two fixes: the first is followed by a wait for cameraDetection, and the nearby-camera list is
 * awaited only after the second. PushNotificationTest reuses fix.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void changedSettingsChangeWhatTheMainScreenAndHudDo() {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<PreferenceActivity> settings = Robolectric.buildActivity(PreferenceActivity.class).setup()) {
            PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
            // Each of these keys must be present in the fragment; the key is the assertion
            // message, so a failure names the missing one.
            for (String key : new String[] {"Opoveshenie", "PorogSkorosti", "RazmerSkorosti", "pos_stac_post", "pos_mobil_camera", "pos_patrul_dps"}) {
                assertNotNull(key, fragment.findPreference(key));
            }
            // Clicking the Voice row flips its stored boolean; 195 reads it back as false even
            // with a default of true, so it was switched off.
            clickRow(fragment, "Voice");
            // Clicking pos_stac_camera switches off the fixed-camera type, which leaves only the
            // post in the result checked at 208.
            clickRow(fragment, "pos_stac_camera");
            ListPreference units = (ListPreference) fragment.findPreference("EdinicaIzmereniaSkorosti");
            assertEquals("1. Automatic", units.getEntry().toString());
            // The units row opens a list dialog; the looper is idled so the dialog is shown before
            // clickOnItem(1) picks the second entry, "2. km/h".
            clickRow(fragment, "EdinicaIzmereniaSkorosti");
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2. km/h", units.getEntry().toString());
        }
        // The stored value is read after the settings activity has been closed, so it comes from
        // the preferences and not from the open screen.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Voice", true));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            // The wait includes minCameraType reaching 19, the same value the second test awaits
            // after clicking the same camera row.
            AppTestSupport.waitFor(() -> main.rangeButton != null && main.map != null && main.locationRequested && main.minCameraType == 19);
            fix(app, 55.7558, 37.6173);
            AppTestSupport.waitFor(() -> main.cameraDetection);
            fix(app, 55.7558, 37.6173);
            AppTestSupport.waitFor(() -> main.nearcameras != null);
            // 16.7 m/s is 60 km/h (the automatic unit would give 37 mph under Robolectric's en_US)
            assertEquals("60", main.speed.getText().toString());
            // of the five Moscow cameras (types 1, 10, 5, 5, 9) only the post (9) stays once fixed cameras are off
            assertEquals(1, main.nearcameras.length);
            assertEquals(9.0, main.nearcameras[0][0], 0.0);

            // The queue is cleared so that the next started activity is the one launched by the
            // HUD button.
            shadowOf(app).clearNextStartedActivities();
            main.hudButton.performClick();
            AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent hud = shadowOf(app).getNextStartedActivity();
            assertEquals(HudActivity.class.getName(), hud.getComponent().getClassName());
            try (ActivityController<HudActivity> hudController = Robolectric.buildActivity(HudActivity.class, hud).setup()) {
                // The HUD reflects both changes: voice is off, and with km/h chosen imperial units
                // are off.
                assertFalse(hudController.get().voiceEnabled);
                assertFalse(hudController.get().imperialUnits);
            }
        }
    }

    @Test
    public void aTypeSwitchedOffWhileDrivingIsLeftOutAtTheNextRefresh() {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            AppTestSupport.waitFor(() -> main.rangeButton != null && main.map != null && main.locationRequested);
            fix(app, 55.7558, 37.6173);
            AppTestSupport.waitFor(() -> main.cameraDetection);
            fix(app, 55.7558, 37.6173);
            AppTestSupport.waitFor(() -> main.nearcameras != null);
            // With every type still on, the Moscow point yields five nearby cameras.
            assertEquals(5, main.nearcameras.length);
            // MainActivity is paused while the settings screen changes the camera row and is then
            // resumed; the wait at 241 shows that the change is seen after the resume.
            controller.pause();
            try (ActivityController<PreferenceActivity> settings = Robolectric.buildActivity(PreferenceActivity.class).setup()) {
                clickRow((PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content), "pos_stac_camera");
            }
            controller.resume();
            AppTestSupport.waitFor(() -> main.minCameraType == 19);
            // 5.6 km south-east: the post (9) and a fixed camera (10) lie within 5 km
            fix(app, 55.72, 37.68);
            // Idling lets the first fix at the new point finish before the current array is
            // captured as the baseline.
            shadowOf(Looper.getMainLooper()).idle();
            double[][] before = main.nearcameras;
            fix(app, 55.72, 37.68);
            // Comparing references waits for a new array to be assigned, so the assertions below
            // see the refresh made after the setting change.
            AppTestSupport.waitFor(() -> main.nearcameras != before);
            assertEquals(1, main.nearcameras.length);
            // The fixed camera (type 10) that also lies within 5 km is left out, and the post
            // (type 9) remains.
            assertEquals(9.0, main.nearcameras[0][0], 0.0);
        }
    }

    /**
     * Finds the row whose adapter item is the very Preference object for the key and clicks it
     * through the list's item-click path, with the view, position and id the adapter gives. A key
     * that is missing or not shown as a row fails with an AssertionError.
     */
    static void clickRow(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.getItem(position) == fragment.findPreference(key)) {
                list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
                return;
            }
        }
        throw new AssertionError(key + " not shown");
    }

    /**
     * Builds a GPS location at the given point, moving at 16.7 m/s (60 km/h) and stamped with the
     * current clock time, then delivers it through the shadow LocationManager to whatever location
     * listeners are registered there.
     */
    static void fix(Application app, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(16.7F);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
