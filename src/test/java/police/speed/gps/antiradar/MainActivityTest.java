/*
 * Launches the main activity against the shared test server and checks that the radar screen
 * appears. The range button and the map are set up asynchronously, so the test waits for both.
 * Only then does it check the radar base, the visible main layout and the ready status text.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsTheRadarScreen() {
        AppTestSupport.server();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Both fields are still null right after setup(), so asserting before this wait would
            // fail.
            AppTestSupport.waitFor(() -> activity.rangeButton != null && activity.map != null);
            assertNotNull(activity.radarBase);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mainLayout).getVisibility());
            assertEquals(activity.getString(R.string.status_ready), ((TextView) activity.findViewById(R.id.statusTextView)).getText().toString());
        }
    }
}
