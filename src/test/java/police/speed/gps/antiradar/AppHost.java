/*
 * Grants location permissions and builds MainActivity. Waits on the main looper until the map,
 * range button and location request exist, then feeds one GPS fix. Once cameraDetection turns
 * true, prints every visible text view under mainLayout, the marker count, the camera target and
 * how many cameras were loaded.
 */
package police.speed.gps.antiradar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's host for README's start command (not part of the test run): starts the stand-in
 * server, launches the launcher activity under Robolectric, drives one position fix in Moscow and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        // Starting the server first means it is listening on PORT, 8765 unless
        // antiradar.server.port says otherwise, before the activity makes any request.
        System.out.println("Stand-in server on http://127.0.0.1:" + AppTestSupport.server().port() + "/");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup() runs onCreate through onResume, so the permissions are already
        // held then.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Pumps the looper every 20 ms. After 10 s it throws AssertionError "timed out".
            AppTestSupport.waitFor(() -> activity.rangeButton != null && activity.map != null && activity.locationRequested);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(55.7558);
            fix.setLongitude(37.6173);
            // Metres per second: 16.7 m/s is about 60 km/h.
            fix.setSpeed(16.7F);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            AppTestSupport.waitFor(() -> activity.cameraDetection);
            System.out.println("Main screen (" + activity.getClass().getSimpleName() + "):");
            print(activity.findViewById(R.id.mainLayout), "  ");
            System.out.println("  map: " + activity.map.getMarkers().size() + " markers, camera at "
                    + activity.map.getCameraPosition().target.latitude + ", "
                    + activity.map.getCameraPosition().target.longitude);
            System.out.println("  cameras loaded from the server: " + activity.cameras.length);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A view without an id prints an empty name, because getResourceEntryName throws for
            // NO_ID.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": \""
                    + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            // Children keep the same indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
