/*
 * Tests SupportActivity against the local AppServer: sending a request, the device and app details
 * sent with it, and the order in which the thread is shown. open sets ANDROID_ID so that each test
 * has its own user id, builds the activity and waits until loading ends; send opens the send
 * dialog, types the text and confirms it. requestsOf filters the server's recorded requests by the
 * id that UserIdProvider derives. tearDown closes the controller that open stores, so each test
 * calls open.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import okhttp3.MultipartBody;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    /**
     * The default time zone is captured when the test instance is created and restored in
     * tearDown, so a zone set by a test such as the Kolkata one does not carry into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<SupportActivity> controller;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        controller.close();
    }

    /** Opens the screen for a user of its own (the id comes from ANDROID_ID) and waits for the thread. */
    private SupportActivity open(String androidId) {
        AppTestSupport.server();
        // ANDROID_ID is written before the activity is built, so the user id read at startup is
        // the one for this test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity activity = controller.get();
        AppTestSupport.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    private static void send(SupportActivity activity, String text) {
        activity.findViewById(R.id.btnSend).performClick();
        // The dialog opened by btnSend is taken as the latest dialog; the text is typed into
        // messageInput only after it is open, then the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.messageInput.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the main-thread work the confirmation posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Map<String, String>> requestsOf(SupportActivity activity) {
        String uid = UserIdProvider.getUserId(activity.getContentResolver());
        // Filtering on user_id keeps only this user's requests from whatever else the server
        // holds.
        return AppTestSupport.server().supportRequests().stream()
                .filter(m -> m.get("user_id").equals(uid)).collect(Collectors.toList());
    }

    @Test
    public void requestIsSentWithDeviceAndAppDetailsAndJoinsTheThread() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G990");
        // Asia/Kolkata is UTC+5:30, so 330 minutes divided by 60 gives the "5.5" expected at 366.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        SupportActivity activity = open("201");
        send(activity, "The map is empty");
        // The sent text appearing in speedLabel shows the request has joined the thread shown on
        // screen.
        AppTestSupport.waitFor(() -> activity.speedLabel.getText().toString().equals("The map is empty"));
        assertTrue(activity.speedLabel.isShown());
        assertEquals(View.GONE, activity.limitLabel.getVisibility());
        assertEquals(activity.getString(R.string.support_request_sent), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = requestsOf(activity).get(0);
        assertEquals(activity.getString(R.string.application_version), sent.get("app_version"));
        assertEquals(activity.getString(R.string.application_build), sent.get("app_build"));
        assertEquals(activity.getString(R.string.application_name), sent.get("app_name"));
        assertEquals(activity.getString(R.string.application_platform), sent.get("platform"));
        assertEquals(Build.VERSION.RELEASE, sent.get("os_version"));
        // The lower-case manufacturer "samsung" is sent capitalized and joined to the model with a
        // space.
        assertEquals("Samsung SM-G990", sent.get("device_name"));
        assertEquals(Locale.getDefault().getLanguage(), sent.get("lang"));
        assertEquals("0", sent.get("ru_status"));
        assertEquals("5.5", sent.get("time_zone"));
    }

    @Test
    public void deviceNameDoesNotRepeatTheManufacturer() {
        ShadowBuild.setManufacturer("xiaomi");
        ShadowBuild.setModel("xiaomi Redmi 9");
        SupportActivity activity = open("202");
        send(activity, "Hello");
        AppTestSupport.waitFor(() -> requestsOf(activity).size() == 1);
        // The model already starts with "xiaomi", so the result is "Xiaomi Redmi 9" and not
        // "Xiaomi xiaomi Redmi 9".
        assertEquals("Xiaomi Redmi 9", requestsOf(activity).get(0).get("device_name"));
    }

    @Test
    public void answersThreadLoadsOldestFirst() throws IOException {
        AppTestSupport.server();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "203");
        String uid = UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
        for (String text : new String[] {"First question", "Second question"}) {
            // Two questions are posted straight to the server as multipart forms through the app's
            // shared ApiClient before the screen opens; each response is closed to release the
            // connection.
            Request request = new Request.Builder().url("http://127.0.0.1:" + AppTestSupport.PORT + "/users/support/create_support_request.php")
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", uid)
                            .addFormDataPart("string_text", text).build()).build();
            ApiClient.client.newCall(request).execute().close();
        }
        AppTestSupport.server().answerSupport(uid, "Restart the app");
        SupportActivity activity = open("203");
        // The thread reads oldest first: the first question, then the answer prefixed with the
        // menu_support string and ": ", then the second question; with three entries, emailLabel
        // stays hidden.
        assertEquals("First question", activity.speedLabel.getText().toString());
        assertEquals(activity.getString(R.string.menu_support) + ": Restart the app", activity.nameLabel.getText().toString());
        assertTrue(activity.nameLabel.isShown());
        assertEquals("Second question", activity.limitLabel.getText().toString());
        assertEquals(View.GONE, activity.emailLabel.getVisibility());
    }

    @Test
    public void emptyRequestIsRefusedByTheServerWhileTheScreenStillConfirms() {
        SupportActivity activity = open("204");
        send(activity, "");
        // The confirmation toast appears even though the text is empty.
        assertEquals(activity.getString(R.string.support_request_sent), ShadowToast.getTextOfLatestToast());
        // Waiting until the client has no running calls ensures that the server has answered
        // before the check that nothing was recorded for this user.
        AppTestSupport.waitFor(() -> ApiClient.client.dispatcher().runningCallsCount() == 0);
        assertTrue(requestsOf(activity).isEmpty());
        // Since the request was refused, no own message is shown in speedLabel.
        assertEquals(View.GONE, activity.speedLabel.getVisibility());
    }
}
