package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** HUD mode, opened by the main screen's HUD button, with the settings the main screen hands over. */
@RunWith(RobolectricTestRunner.class)
public class HudScreenTest extends MainScreenBase {
    /** The main screen's HUD button, and the HUD it starts while the main screen pauses. */
    private ActivityController<HudActivity> openHud() {
        activity.hudButton.performClick();
        AppTestSupport.waitFor(() -> true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        controller.pause();
        return Robolectric.buildActivity(HudActivity.class, intent).setup();
    }

    @Test
    public void hudShowsSpeedAndWarnsMirrored() {
        launchInMoscow();
        try (ActivityController<HudActivity> hud = openHud()) {
            HudActivity screen = hud.get();
            assertEquals(activity.distancealarm, screen.alarmDistance);
            assertTrue(screen.imperialUnits && screen.voiceEnabled);
            assertEquals(-1F, screen.speedText.getScaleY(), 0F); // mirrored for the windscreen
            shadowOf(screen.tts).getOnInitListener().onInit(0);
            drive(55.7640, 37.6186, 30F, 180F);
            AppTestSupport.waitFor(() -> screen.alertsEnabled);
            assertEquals("67", screen.speedText.getText().toString()); // 30 m/s in mph
            assertEquals(5, screen.cameraPoints.length);
            drive(55.7617, 37.6186, 30F, 180F); // the 60 km/h camera facing south, 178 m ahead
            assertEquals(String.valueOf(Math.round(178 / 0.9144)), screen.distanceText.getText().toString());
            assertEquals(screen.getString(R.string.yard), screen.unitText.getText().toString());
            assertEquals(screen.getString(R.string.alertavg) + ". " + screen.getString(R.string.speedlimitmin) + " 60",
                    shadowOf(screen.tts).getLastSpokenText());
            for (double lat = 55.7615; lat > 55.7610; lat -= 0.0002) {
                drive(lat, 37.6186, 30F, 180F);
            }
            AppTestSupport.waitFor(() -> screen.alarmPlayer.isPlaying()); // the beep while speeding
            drive(55.7600, 37.6186, 30F, 180F);
            assertEquals("", screen.distanceText.getText().toString());
            assertFalse(screen.signShown);
            screen.mirrorButton.performClick();
            assertEquals(1F, screen.speedText.getScaleY(), 0F);
        }
    }

    @Test
    public void hudWarnsOfACameraFacingJustWestOfNorth() {
        launch();
        try (ActivityController<HudActivity> hud = openHud()) {
            HudActivity screen = hud.get();
            drive(57.6161, 39.8845, 30F, 5F); // 1.1 km south of Yaroslavl's camera facing 355 degrees
            AppTestSupport.waitFor(() -> screen.alertsEnabled);
            drive(57.6245, 39.8845, 30F, 5F); // 178 m to go, 10 degrees off the camera's direction
            assertTrue(screen.signShown);
        }
    }
}
