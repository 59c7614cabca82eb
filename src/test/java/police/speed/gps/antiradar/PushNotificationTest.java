/*
 * One end-to-end test that follows a push from sign-up to the comments it links to. MainActivity
 * is first given location permission and three simulated fixes (from SettingsTest.fix) until it
 * has saved the push token and the server has counted one more "ab_notifi" ping. A Firebase-style
 * intent is then handed to MyFirebaseMessagingService, and the posted notification is checked for
 * channel and text. Its content intent is sent, and the MainActivity intent it starts is replayed
 * in a new activity until that activity starts CommentActivity for the linked message.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Test
    public void pushIsShownOnTheAppsChannelAndItsTapOpensTheLinkedComments() throws PendingIntent.CanceledException {
        AppServer server = AppTestSupport.server();
        // The count taken before MainActivity starts lets the wait at 112 require exactly one new
        // sign-up ping rather than a total.
        int signUps = server.pings("ab_notifi");
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before MainActivity starts; the waits below include
        // locationRequested.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            AppTestSupport.waitFor(() -> main.rangeButton != null && main.map != null && main.locationRequested);
            // the main screen signs the user up for notifications, and asks for the push token on its third fix
            for (int fix = 0; fix < 3; fix++) {
                // Each fix is at the same Moscow point and is followed by a wait for
                // cameraDetection; the token is awaited only after the third.
                SettingsTest.fix(app, 55.7558, 37.6173);
                AppTestSupport.waitFor(() -> main.cameraDetection);
            }
            AppTestSupport.waitFor(() -> main.tokenSaved && server.pings("ab_notifi") == signUps + 1);
            // Clearing the started-activity queue ensures that getNextStartedActivity at 130
            // returns what the notification tap starts, not something MainActivity launched
            // earlier.
            shadowOf(app).clearNextStartedActivities();
        }

        // The extras use the gcm.notification.* keys of a Firebase notification message; the link
        // is built by MessageActivity.buildShareLink for message 100001, the id checked at 141.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Chat")
                .putExtra("gcm.notification.body", "New comment")
                .putExtra("gcm.notification.android_channel_id", "channel.1")
                .putExtra("gcm.notification.link", MessageActivity.buildShareLink("100001").toString());
        // startCommand(0, 1) delivers the push intent with no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a duplicate post from the service would fail
        // here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("channel.1", shown.getChannelId());
        assertEquals("New comment", shown.extras.getString(Notification.EXTRA_TEXT));

        // the tap opens the launcher screen with the message's link, which opens its comments
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, opened).setup()) {
            MainActivity main = controller.get();
            // openComment must be set from the replayed intent before any fix arrives.
            AppTestSupport.waitFor(() -> main.openComment && main.locationRequested);
            controller.pause().resume(); // leaving and coming back before the first fix keeps the link
            AppTestSupport.waitFor(() -> main.locationRequested);
            SettingsTest.fix(app, 55.7558, 37.6173);
            // openComment turning false marks the link as handled by the first fix, after which
            // the comments screen must already have been started.
            AppTestSupport.waitFor(() -> !main.openComment);
            Intent comments = shadowOf(app).getNextStartedActivity();
            assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
            assertEquals("100001", comments.getStringExtra("messageid"));
        }
    }
}
