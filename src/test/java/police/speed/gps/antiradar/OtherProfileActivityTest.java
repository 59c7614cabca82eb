/*
 * Tests the profile screen for another user, whose data is created beforehand through the test
 * server's own API with one request per item. The screen is opened with that user's id, and its
 * action menu is driven through the list dialog it shows: item 0 reports the user and item 1
 * blocks or unblocks. Checks cover the name, both counts, the avatar and its full-size viewer, the
 * report reaching the server and the blocked view.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import police.speed.gps.antiradar.service.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileActivityTest {
    private ActivityController<OtherProfileActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Stored before any screen is built, so each profile screen starts with termsofuse already
        // 1 in "mysettings".
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).commit();
    }

    @After
    public void tearDown() {
        // Every test calls open first, so the controller is set when this runs.
        controller.close();
    }

    /** Another user made through the server's own API: a name, one camera marker, an avatar. */
    private static void makeUser(String uid, String name) throws IOException {
        // Creates the profile with the given name, then one marker, then a small avatar, so the
        // screen has a name, counts of 1 and a photo to show.
        post("users/profiles/create_my_profile.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", uid).addFormDataPart("user_name", name)
                .addFormDataPart("user_email", "").addFormDataPart("user_acc_id", "").build());
        post("markers/create_marker.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", uid).addFormDataPart("pos_type", "30")
                .addFormDataPart("pos_lat", "1.5").addFormDataPart("pos_lon", "1.5").build());
        post("users/profiles/upload_small_image_profile.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(uid + ".jpg", uid + ".jpg", RequestBody.create(png(), MediaType.get("image/*"))).build());
    }

    /**
     * Encodes a blank 40 by 30 RGB image as PNG bytes for the avatar upload.
     */
    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void post(String path, MultipartBody body) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppTestSupport.PORT + "/" + path).post(body).build();
        // Sent synchronously and the response is closed at once; its status is not checked, so a
        // failed setup shows up only in later assertions.
        ApiClient.client.newCall(request).execute().close();
    }

    private OtherProfileActivity open(String uid) {
        controller = Robolectric.buildActivity(OtherProfileActivity.class,
                new Intent().putExtra("user_id", uid).putExtra("server", 1)).setup();
        return controller.get();
    }

    private static void chooseItem(OtherProfileActivity activity, int item) {
        // The action button opens a list dialog; the item is clicked by position, and the looper
        // is then idled so work the click posted has run before the caller checks anything.
        activity.actionButton.performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void otherUsersProfileShowsNameCountsAndPhoto() throws IOException {
        makeUser("5550001", "Olga");
        OtherProfileActivity activity = open("5550001");
        // Picasso's dispatcher hands results over in batches 200 ms apart (Robolectric's clock)
        AppTestSupport.waitFor(() -> {
            // Idling 250 ms at a time moves past each 200 ms Picasso batch; the loop ends once the
            // avatar holds a decoded bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return activity.avatarImage.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals("Olga", activity.profileStatusText.getText().toString());
        // Both counts read "1" because makeUser created exactly one marker for this user.
        assertEquals("1", activity.profileValueText.getText().toString());
        assertEquals("1", activity.profileMetaText.getText().toString());
        assertEquals(View.INVISIBLE, activity.loadingProgress.getVisibility());
        activity.avatarImage.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenImageActivity.class.getName(), full.getComponent().getClassName());
        // The full-size path puts the first three digits of the id in a directory: 5550001 gives
        // large/555/5550001.jpg.
        assertEquals(activity.serverBaseUrl + "images/users/avatars/large/555/5550001.jpg", full.getStringExtra("image_url"));
    }

    @Test
    public void reportingTheUserReachesTheServer() throws IOException {
        makeUser("5550002", "Pavel");
        OtherProfileActivity activity = open("5550002");
        AppTestSupport.waitFor(() -> activity.loadingProgress.getVisibility() == View.INVISIBLE);
        chooseItem(activity, 0);
        // The server records reports as text; this one must contain "user:5550002:".
        AppTestSupport.waitFor(() -> AppTestSupport.server().reports().contains("user:5550002:"));
        // selectedUserId is cleared once the report is handled, and the snackbar below is shown at
        // that point.
        AppTestSupport.waitFor(() -> "".equals(activity.selectedUserId));
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.toast_profile_post_sent), snackbar.getText().toString());
    }

    @Test
    public void blockingHidesTheProfileAndUnblockingShowsItAgain() throws IOException {
        makeUser("5550003", "Roman");
        OtherProfileActivity activity = open("5550003");
        AppTestSupport.waitFor(() -> activity.loadingProgress.getVisibility() == View.INVISIBLE);
        chooseItem(activity, 1);
        // Blocking takes effect without waiting for the server: the avatar is hidden and the
        // status shows the blocked text.
        assertTrue(activity.blocked);
        assertEquals(View.GONE, activity.avatarImage.getVisibility());
        assertEquals(activity.getString(R.string.profile_blocked), activity.profileStatusText.getText().toString());
        chooseItem(activity, 1);
        // Unblocking reloads the profile, so the name comes back only after the load finishes.
        AppTestSupport.waitFor(() -> activity.profileStatusText.getText().toString().equals("Roman"));
        assertEquals(View.VISIBLE, activity.avatarImage.getVisibility());
    }
}
