/*
 * Robolectric tests for writing to the city chat. The first test accepts the terms in the chat,
 * follows the intent to CreateMessageActivity and attaches a generated JPEG through a faked picker
 * result. It then sends, checks that both uploaded picture sizes exist on the local server, and
 * returns to the chat to see the new message. The second test checks that blank text in
 * CreateMessageActivity and an empty comment in CommentActivity start no request. setUp and
 * tearDown set and clear a fake Google account around each test.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.squareup.picasso.PicassoProvider;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import police.speed.gps.antiradar.service.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class CreateMessageTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        GoogleSignIn.setAccount(new GoogleSignInAccount("g1", "Me", "me@example.com"));
    }

    @After
    public void tearDown() {
        GoogleSignIn.setAccount(null);
    }

    /**
     * This sends a plain GET to the local server and returns the HTTP status code, which is used
     * to check that the image files exist.
     */
    private static int status(String path) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppTestSupport.PORT + "/" + path).build();
        try (Response response = ApiClient.client.newCall(request).execute()) {
            return response.code();
        }
    }

    /** Signed in, the terms accepted in their dialog: text and a picked photo go out, both picture sizes follow, and the chat shows it. */
    @Test
    public void signedInUserWritesAMessageWithAPhotoThatShowsInTheChat() throws Exception {
        // The picker flow needs this permission to read the photo file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("server", 1).putExtra("lat", "56.8389").putExtra("lon", "60.6057").putExtra("paystatus", 0);
        try (ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, intent).setup()) {
            AppTestSupport.waitFor(() -> !chat.get().messagesLoaded && chat.get().preferences != null);
            // Without a stored terms answer, the write button first shows the terms dialog.
            // Accepting it starts CreateMessageActivity.
            chat.get().button.performClick();
            AlertDialog terms = ChatTestSupport.dialog();
            ((CheckBox) terms.findViewById(R.id.checkAgreement)).setChecked(true);
            terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent write = shadowOf(chat.get()).getNextStartedActivity();
            assertEquals(CreateMessageActivity.class.getName(), write.getComponent().getClassName());
            // The chat is stopped here and restarted after posting, as real navigation would do,
            // so that resuming it reloads the messages.
            chat.pause().stop();
            try (ActivityController<CreateMessageActivity> controller = Robolectric.buildActivity(CreateMessageActivity.class, write).setup()) {
                CreateMessageActivity activity = controller.get();
                activity.findViewById(R.id.addImage).performClick();
                Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
                File photo = File.createTempFile("photo", ".jpg");
                photo.deleteOnExit();
                // The picker result points at a real 1200 × 900 JPEG file, so the screen has an
                // image to scale into both sizes.
                ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
                activity.messageField.setText("Roadworks on Lenina");
                // The view with id aboutAuthor acts as the send control on this screen.
                activity.findViewById(R.id.aboutAuthor).performClick();
                AppTestSupport.waitFor(() -> "Message posted".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals("", activity.messageField.getText().toString());
                // fileNamePrefix names both uploaded files, in images/messages/small and
                // images/messages/large.
                String id = activity.fileNamePrefix;
                assertEquals(200, status("images/messages/small/" + id + ".jpg"));
                assertEquals(200, status("images/messages/large/" + id + ".jpg"));
            }
            chat.start().resume();
            // Only the new message is expected at these coordinates after the chat reloads on
            // resume.
            AppTestSupport.waitFor(() -> !chat.get().messagesLoaded && MessageActivity.messages.size() == 1);
            MessageActivity.Message shown = (MessageActivity.Message) MessageActivity.messages.get(0);
            assertEquals("Roadworks on Lenina", shown.text);
            assertEquals(1, shown.hasImage);
        }
    }

    /** A blank message or an empty comment is not sent: the send buttons check the text before any request. */
    @Test
    public void blankMessageOrEmptyCommentIsNotSent() throws Exception {
        // termsofuse 1 in "mysettings" marks the terms as accepted, so no terms dialog stands in
        // the way.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).commit();
        Intent write = new Intent().putExtra("server", 1).putExtra("lat", "54.99").putExtra("lon", "73.32").putExtra("vipstatus", "0");
        try (ActivityController<CreateMessageActivity> controller = Robolectric.buildActivity(CreateMessageActivity.class, write).setup()) {
            // The wait lets the startup requests finish, so the count that follows measures only
            // what the send click starts.
            AppTestSupport.waitFor(() -> ApiClient.client.dispatcher().runningCallsCount() == 0);
            // Spaces alone count as a blank message.
            controller.get().messageField.setText("   ");
            controller.get().findViewById(R.id.aboutAuthor).performClick();
            assertEquals(0, ApiClient.client.dispatcher().runningCallsCount());
            // The progress bar staying invisible and the activity not finishing both show that the
            // send step was never taken.
            assertEquals(View.INVISIBLE, controller.get().progressBar.getVisibility());
            assertFalse(controller.get().isFinishing());
        }

        String mid = ChatTestSupport.message("7300001", "54.99", "73.32", "Omsk", "0");
        Intent comments = new Intent().putExtra("server", 1).putExtra("messageid", mid).putExtra("vipstatus", "0");
        try (ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, comments).setup()) {
            AppTestSupport.waitFor(() -> ApiClient.client.dispatcher().runningCallsCount() == 0);
            controller.get().actionButton.performClick();
            AlertDialog reply = ChatTestSupport.dialog();
            assertEquals("", ((EditText) reply.findViewById(R.id.replytext)).getText().toString());
            // The toast count is taken before the click, to compare with after the calls end.
            int toasts = ShadowToast.shownToastCount();
            reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The empty reply still closes its dialog, even though nothing is sent.
            assertFalse(reply.isShowing());
            // a sent comment would be answered with a toast before its call ends
            AppTestSupport.waitFor(() -> ApiClient.client.dispatcher().runningCallsCount() == 0);
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }
}
