/*
 * Tests the own-profile screen against the local test server: profile loading for a signed-in
 * user, sign-in creating a profile, the guards on a signed-out user, switching accounts, renaming
 * and the avatar upload and delete. Each test sets its own ANDROID_ID through open, which also
 * sets or clears the Google account before building the activity and waits for the first load to
 * finish. answerSignIn plays the sign-in screen by choosing an account and returning RESULT_OK,
 * and call reads the server's state directly so assertions do not depend only on what the screen
 * shows.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.squareup.picasso.PicassoProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    private ActivityController<MyProfileActivity> controller;

    @Before
    public void setUp() {
        // Starts the shared local server the app's requests go to; Picasso's content provider is
        // set up so image loading has a context in this environment.
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Stored before any screen is built, so each profile screen starts with termsofuse already
        // 1 in "mysettings".
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).commit();
    }

    @After
    public void tearDown() {
        // The signed-in account is held statically across tests, so it is cleared here; otherwise
        // the next test would start signed in. Every test calls open, so controller is set by the
        // time this runs.
        GoogleSignIn.setAccount(null);
        controller.close();
    }

    /** Opens the screen for a user of its own (the id comes from ANDROID_ID); a non-null name signs in first. */
    private MyProfileActivity open(String androidId, String accountName) {
        // The user id is derived from ANDROID_ID, so each test passes a different value to get a
        // user whose server profile other tests do not touch.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        GoogleSignIn.setAccount(accountName == null ? null : new GoogleSignInAccount("acc" + androidId, accountName, "a@b.c"));
        controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity activity = controller.get();
        // The progress bar turns INVISIBLE once the first profile load is done; assertions made
        // earlier would read an unfilled screen.
        AppTestSupport.waitFor(() -> activity.progressBar.getVisibility() == View.INVISIBLE);
        return activity;
    }

    /** The Google sign-in screen answers with the account GoogleSignIn.setAccount chose. */
    private static void answerSignIn(MyProfileActivity activity, String accountName) {
        // The account must be chosen before the result is delivered, because the result is read
        // from whatever GoogleSignIn.setAccount holds, not from the intent passed back.
        GoogleSignIn.setAccount(new GoogleSignInAccount("acc-" + accountName, accountName, "a@b.c"));
        // Runs posted main-thread work so the sign-in request started by the click has reached the
        // start queue.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
        // The result intent is empty; RESULT_OK alone makes the screen read the account set above.
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    /** The server's own answer (code and body) to a form like the app's; no fields: a GET. */
    private static String call(String path, String... fields) throws IOException {
        // With no fields the builder is never given a body, so the request stays a GET.
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + AppTestSupport.PORT + "/" + path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Fields come in name/value pairs; each pass adds one part and re-posts the growing body,
        // so the final post carries every pair. An odd count would index past the end of the
        // array.
        for (int i = 0; i < fields.length; i += 2) {
            request.post(body.addFormDataPart(fields[i], fields[i + 1]).build());
        }
        try (Response response = ApiClient.client.newCall(request.build()).execute()) {
            // Returns the status code and body joined by a space, e.g. "200 [...]"; callers strip
            // the first four characters to get the body of a three-digit code.
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void signedInUsersProfileLoads() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "101");
        String uid = UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
        // The server already holds a profile named "Anna" and one marker before the screen opens,
        // so the name and both counts below come from the server; the account's own name "Anna G"
        // is not what is shown.
        call("users/profiles/create_my_profile.php", "user_id", uid, "user_name", "Anna", "user_email", "", "user_acc_id", "");
        call("markers/create_marker.php", "user_id", uid, "pos_type", "30", "pos_lat", "2.5", "pos_lon", "2.5");
        MyProfileActivity activity = open("101", "Anna G");
        assertEquals("Anna", activity.nameTextView.getText().toString());
        assertEquals("1", activity.mcTextView.getText().toString());
        assertEquals("1", activity.mrTextView.getText().toString());
        assertEquals(activity.getString(R.string.has_access), activity.statusTextView.getText().toString());
        assertEquals(View.GONE, activity.signInButton.getVisibility());
        assertEquals(View.VISIBLE, activity.secondaryButton.getVisibility());
    }

    @Test
    public void signingInCreatesTheProfile() {
        MyProfileActivity activity = open("102", null);
        assertEquals(activity.getString(R.string.sign_in_or_create_profile), activity.statusTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        activity.signInButton.performClick();
        answerSignIn(activity, "Ivan Petrov");
        // The profile did not exist before sign-in, so the name shown is the account's display
        // name, which the screen stores in the new profile.
        AppTestSupport.waitFor(() -> activity.nameTextView.getText().toString().equals("Ivan Petrov"));
        assertEquals(activity.getString(R.string.has_access), activity.statusTextView.getText().toString());
        assertEquals(View.GONE, activity.signInButton.getVisibility());
        assertEquals(View.VISIBLE, activity.secondaryButton.getVisibility());
    }

    @Test
    public void signedOutUserMustSignInBeforeRenamingOrPickingAPhoto() {
        MyProfileActivity activity = open("106", null);
        activity.profileImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo click must start no picker; it shows a snackbar asking to sign in instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.sing_in_first), snackbar.getText().toString());
        activity.nameTextView.performClick();
        // Clicking the name must open no rename dialog while signed out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchingAccountSignsInAgainAndKeepsTheProfileName() {
        MyProfileActivity activity = open("103", null);
        activity.signInButton.performClick();
        answerSignIn(activity, "First Name");
        AppTestSupport.waitFor(() -> activity.nameTextView.getText().toString().equals("First Name"));
        // On a signed-in profile actionButton starts a new sign-in, answered here with a second
        // account.
        activity.actionButton.performClick();
        answerSignIn(activity, "Second Name");
        // Waits until no HTTP calls are running, so the checks below see the state after the
        // second sign-in has been fully handled.
        AppTestSupport.waitFor(() -> ApiClient.client.dispatcher().runningCallsCount() == 0);
        assertEquals("acc-Second Name", GoogleSignIn.getLastSignedInAccount(activity).getId());
        // The account changes, but the profile keeps the name it got on the first sign-in.
        assertEquals("First Name", activity.nameTextView.getText().toString());
    }

    @Test
    public void renameSendsOnlyARealName() throws Exception {
        MyProfileActivity activity = open("104", "X");
        // Three candidates are rejected by the screen and only "Boris" is sent; each rejected one
        // must leave the server's stored name empty.
        for (String name : new String[] {"", "0", activity.getString(R.string.anonim_text), "Boris"}) {
            activity.nameTextView.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            activity.nameEditText.setText(name);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AppTestSupport.waitFor(() -> ApiClient.client.dispatcher().runningCallsCount() == 0);
            // The reply looks like "200 [{...}]": substring(4) drops "200 " and the first object's
            // "nm" field holds the stored name.
            String stored = new JSONArray(call("users/profiles/load_other_profile.php", "user_id", activity.getAppUserId()).substring(4)).getJSONObject(0).getString("nm");
            assertEquals(name.equals("Boris") ? "Boris" : "", stored);
        }
        assertEquals("Boris", activity.nameTextView.getText().toString());
    }

    @Test
    public void pickedPhotoIsUploadedAndShownThenDeleted() throws Exception {
        MyProfileActivity activity = open("105", "X");
        // Without the read permission the picker would not be started by the photo click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri photo = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // A 40 by 30 PNG is registered at the content URI, so the screen can read real image bytes
        // when the picker returns that URI.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        activity.profileImage.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // Picasso's dispatcher hands results over in batches 200 ms apart (Robolectric's clock)
        AppTestSupport.waitFor(() -> {
            // Idling 250 ms at a time moves past each 200 ms batch, so every pass can deliver a
            // pending Picasso result; the loop ends once serverCode becomes 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return activity.serverCode == 1;
        });
        // Avatars are stored under the first three characters of the user id, e.g. id 5550001
        // gives "images/users/avatars/small/555/5550001.jpg" once the format fills in the size.
        String avatar = "images/users/avatars/%s/" + activity.getAppUserId().substring(0, 3) + "/" + activity.getAppUserId() + ".jpg";
        assertTrue(call(String.format(avatar, "small")).startsWith("200"));
        assertTrue(call(String.format(avatar, "large")).startsWith("200"));
        // With an uploaded photo, secondaryButton deletes it; the screen then shows the default
        // account image again and both sizes are gone from the server.
        activity.secondaryButton.performClick();
        AppTestSupport.waitFor(() -> !activity.isLoading);
        assertEquals(R.drawable.ic_account_circle_80dp, shadowOf(activity.profileImage.getDrawable()).getCreatedFromResId());
        assertTrue(call(String.format(avatar, "small")).startsWith("404"));
        assertTrue(call(String.format(avatar, "large")).startsWith("404"));
    }
}
