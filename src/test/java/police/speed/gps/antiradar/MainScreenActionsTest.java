/*
 * Drives the main screen's actions after MainScreenBase launches it and feeds it fixes. Marker
 * reports go to the test server and come back through the marker reload into activity.cameras,
 * whose rows read type, latitude, longitude. Failed calls are retried on a 5 s clock and, after
 * the retries, currentUrl switches to reserveUrl. Start pings are counted on AppServer. Button
 * clicks are checked through the class of the next started activity, and the interstitial or a
 * premium purchase decides whether ads appear.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import police.speed.gps.antiradar.service.ApiClient;
import standin.server.AppServer;

/** The main screen's actions: reporting, the start pings, the buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenActionsTest extends MainScreenBase {
    /**
     * Nothing listens on port 1 here, so every call made to this address fails.
     */
    private static final String DEAD_SERVER = "http://127.0.0.1:1/";

    /** Advances the app's clock by 5 s per look, so the 5 s retries come due. */
    private void waitWithRetries(java.util.function.BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            // A retry scheduled 5 s ahead comes due by the next poll because each poll advances
            // the clock that far.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return condition.getAsBoolean();
        });
    }

    private String nextScreen() {
        // The condition is already true, so only the wait itself matters: the click's posted work
        // runs before the started intent is read.
        AppTestSupport.waitFor(() -> true);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // following screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void reportButtonsSendMarkersAndTheReloadShowsThem() {
        launch();
        drive(55.7963, 49.1088, 10F, 0F); // Kazan: no cameras yet
        AppTestSupport.waitFor(() -> activity.cameraDetection);
        assertEquals(0, activity.cameras.length);
        // A mobile patrol report is stored as type 40, and the camera report in the next test as
        // type 30, at the car's position.
        activity.dpsButton.performClick();
        AppTestSupport.waitFor(() -> activity.cameras.length == 1);
        assertEquals(40, (int) activity.cameras[0][0]);
        assertEquals(55.7963, activity.cameras[0][1], 1e-9);
        assertEquals(49.1088, activity.cameras[0][2], 1e-9);
        assertEquals(activity.getString(R.string.marker_create_toast), ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor(() -> activity.map.getMarkers().stream()
                .anyMatch(m -> activity.getString(R.string.marker_mobile_dps).equals(m.getTitle())));
        // Deleting drops the marker again after the reload.
        activity.deleteButton.performClick();
        AppTestSupport.waitFor(() -> activity.cameras.length == 0);
    }

    @Test
    public void failedReportIsRetriedAfterFiveSecondsThenOnTheOtherServer() {
        launch();
        drive(56.3269, 44.0059, 10F, 0F); // Nizhny Novgorod: no cameras yet
        AppTestSupport.waitFor(() -> activity.cameraDetection);
        // Only currentUrl goes dead; reserveUrl stays live for the switch-over.
        activity.currentUrl = DEAD_SERVER; // the current server stops answering
        activity.cameraButton.performClick();
        // Waiting for OkHttp to have no running calls ensures the failed call has finished before
        // the clock is moved.
        AppTestSupport.waitFor(() -> activity.markerErrorShown && ApiClient.client.dispatcher().runningCallsCount() == 0);
        assertEquals(activity.getString(R.string.toast_marker_create_error), ShadowToast.getTextOfLatestToast());
        // At 4900 ms the retry is not yet due, and the further 100 ms below brings it to exactly
        // 5000 ms with attempt 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, activity.markerCreateAttempts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, activity.markerCreateAttempts);
        // Later retries fail until the switch-over, after which the report succeeds and the
        // attempt count resets.
        waitWithRetries(() -> activity.cameras.length == 1);
        assertEquals(30, (int) activity.cameras[0][0]);
        assertEquals(activity.reserveUrl, activity.currentUrl); // switched after three retries
        assertEquals(0, activity.markerCreateAttempts);
    }

    @Test
    public void failedMarkerLoadIsRetriedUntilTheConnectionIsBack() {
        launch();
        // The server dies before the first fix, so the first marker load fails.
        activity.currentUrl = DEAD_SERVER;
        drive(55.7558, 37.6173, 16.7F, 90F);
        AppTestSupport.waitFor(() -> activity.internetErrorShown);
        assertEquals(activity.getString(R.string.toast_server_unavailable), ShadowToast.getTextOfLatestToast());
        // Retries continue until a load succeeds from the reserve server with Moscow's five
        // cameras.
        waitWithRetries(() -> activity.cameraDetection);
        assertEquals(5, activity.cameras.length);
        assertEquals(activity.reserveUrl, activity.currentUrl);
        assertEquals(activity.getString(R.string.toast_connection_restored), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRegistersTheInstallOnceAndSendsTheNotificationPing() {
        AppServer server = AppTestSupport.server();
        // Counts are read before launch so that only this test's pings are compared.
        int opens = server.pings("first_open");
        int notifications = server.pings("ab_notifi");
        launch();
        drive(55.7558, 37.6173, 16.7F, 90F);
        // A pause and resume must not send a second install ping.
        controller.pause().resume();
        drive(55.7560, 37.6173, 16.7F, 0F);
        AppTestSupport.waitFor(() -> server.pings("first_open") == opens + 1 && server.pings("ab_notifi") == notifications + 1);
        // A later fix after both pings arrived checks that neither count grows again.
        drive(55.7562, 37.6173, 16.7F, 0F);
        assertEquals(opens + 1, server.pings("first_open"));
        assertEquals(notifications + 1, server.pings("ab_notifi"));
    }

    @Test
    public void buttonsOpenTheirScreensAfterOneInterstitial() {
        launchInMoscow();
        // Marks the click sound as loaded so that soundPool can play it.
        shadowOf(activity.soundPool).notifyResourceLoaded(R.raw.click, true);
        AppTestSupport.waitFor(() -> activity.showLoadingBeforeScreen); // the interstitial is loaded
        // Each row pairs a button with the activity class it should start.
        Object[][] screens = {{activity.hudButton, HudActivity.class}, {activity.chatButton, FeedActivity.class},
                {activity.menuButton, MenuActivity.class}, {activity.settingsButton, PreferenceActivity.class},
                {activity.profileButton, MyProfileActivity.class}, {activity.medalButton, PayActivity.class}};
        for (Object[] screen : screens) {
            ((View) screen[0]).performClick();
            assertEquals(((Class<?>) screen[1]).getName(), nextScreen());
            assertTrue(activity.adsBlocked); // shown once, before the first screen
        }
        AppTestSupport.waitFor(() -> shadowOf(activity.soundPool).wasResourcePlayed(R.raw.click)); // the click
        Object radar = activity.radarBase.getDrawable();
        // The range button moves to mode 1, which sets a 375 m alarm distance, swaps the radar
        // picture and shows a toast.
        activity.rangeButton.performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(1, activity.rangeMode);
        assertEquals(375, activity.distancealarm);
        assertTrue(radar != activity.radarBase.getDrawable());
        assertEquals(activity.getString(R.string.toast_mode_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumOpensScreensWithoutAds() throws JSONException {
        // A premium purchase for billing to report; close() in the base clears it after the test.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"premium\",\"purchaseToken\":\"t\"}", ""));
        launchInMoscow();
        // The medal button hides once the purchase is seen, which marks the premium state as
        // applied.
        AppTestSupport.waitFor(() -> activity.medalButton.getVisibility() == View.GONE);
        activity.hudButton.performClick();
        assertEquals(HudActivity.class.getName(), nextScreen());
        assertFalse(activity.adsBlocked);
        assertNull(activity.mInterstitialAd);
        assertNull(activity.mAdView);
        activity.chatButton.performClick(); // the feed gets the premium status that it hands on to the city chat
        AppTestSupport.waitFor(() -> true);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("paystatus", 0));
    }

    @Test
    public void bannerClicksAreReportedAndTheSecondRemovesTheBanner() {
        AppServer server = AppTestSupport.server();
        int clicks = server.pings("ads_open");
        launchInMoscow();
        AppTestSupport.waitFor(() -> activity.mAdView != null);
        // The first banner click is reported and leaves the banner; the second is reported too and
        // hides adsmain.
        activity.mAdView.performClick();
        AppTestSupport.waitFor(() -> server.pings("ads_open") == clicks + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsmain).getVisibility());
        activity.mAdView.performClick();
        AppTestSupport.waitFor(() -> server.pings("ads_open") == clicks + 2);
        assertEquals(View.GONE, activity.findViewById(R.id.adsmain).getVisibility());
    }
}
