/*
 * A Robolectric test of the comment screen for one message. It seeds a message and 33 comments by
 * other users through the local server and signs in with a fake Google account. It then opens
 * CommentActivity and works through paging, writing, liking, reporting, deleting and sharing.
 * write and likes wrap the repeated dialog and server checks. Each step polls the static
 * CommentActivity.comments list or the server, because the screen's requests finish off the main
 * thread.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import police.speed.gps.antiradar.service.UserIdProvider;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Index 0 is the newest comment.
     */
    private static String text(int i) {
        return CommentActivity.comments.get(i).text;
    }

    /**
     * This opens the reply dialog, fills it and sends. It waits until the top comment equals the
     * text, so it depends on newest-first order and on the terms dialog already being accepted.
     */
    private static void write(CommentActivity activity, String text) {
        activity.actionButton.performClick();
        AlertDialog reply = ChatTestSupport.dialog();
        ((EditText) reply.findViewById(R.id.replytext)).setText(text);
        reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !activity.loading && !CommentActivity.comments.isEmpty() && text(0).equals(text));
    }

    /**
     * The server's comment list for message mid is read as user me, and the row with id is picked
     * by its "mid" key. The check passes when that row's "lc" equals count.
     */
    private static boolean likes(String me, String mid, String id, int count) {
        return ChatTestSupport.row(ChatTestSupport.post("cities/comments/load_comments.php", "user_id", me, "message_id", mid), id).optInt("lc") == count;
    }

    /** A message's comment screen: header and comments load and page; the user comments and answers, likes, reports, deletes and shares. */
    @Test
    public void commentsLoadPageAndAreWrittenLikedReportedDeletedAndShared() throws Exception {
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        String me = UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
        // An empty answer_id posts each comment at top level rather than as an answer.
        String mid = ChatTestSupport.message("7200001", "53.90", "27.56", "Bridge closed", "0");
        for (int i = 1; i <= 33; i++) {
            ChatTestSupport.post("cities/comments/create_comment.php", "user_id", "7200002", "message_id", mid,
                    "answer_id", "", "comment_text", "comment " + i, "vip_status", "0");
        }
        // The sign-in account lets the screen post. It is cleared in finally so that later tests
        // start signed out.
        GoogleSignIn.setAccount(new GoogleSignInAccount("g1", "Me", "me@example.com"));
        Intent intent = new Intent().putExtra("server", 1).putExtra("messageid", mid).putExtra("vipstatus", "0");
        try (ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup()) {
            CommentActivity activity = controller.get();
            // The message header loads separately from the comments, so the wait also needs
            // messageView to have text.
            AppTestSupport.waitFor(() -> CommentActivity.comments.size() == 30 && !activity.loading && activity.messageView.getText().length() > 0);
            assertEquals("Bridge closed", activity.messageView.getText().toString());
            // The first page runs from comment 33 down to comment 4 at index 29. Paging then adds
            // comments 3, 2 and 1 at indexes 30 to 32.
            assertEquals("comment 33", text(0));
            activity.listView.setSelection(activity.listView.getCount() - 1);
            AppTestSupport.waitFor(() -> CommentActivity.comments.size() == 33 && !activity.loading);
            assertEquals("comment 4", text(29));
            assertEquals("comment 3", text(30));
            assertEquals("comment 1", text(32));

            // the first time the terms dialog must be accepted; then the reply dialog opens
            activity.actionButton.performClick();
            AlertDialog terms = ChatTestSupport.dialog();
            ((CheckBox) terms.findViewById(R.id.termscheck)).setChecked(true);
            terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ChatTestSupport.dialog().cancel();
            write(activity, "Which bridge?");
            assertEquals(activity.getString(R.string.toast_comment_sent), ShadowToast.getTextOfLatestToast());
            write(activity, "The one on Main street");
            // After two replies, the first reply has moved down to index 1.
            assertEquals("Which bridge?", text(1));

            // Row 0 is the own reply "The one on Main street".
            View own = ChatTestSupport.row(activity.listView, 0);
            String ownId = CommentActivity.comments.get(0).commentId;
            own.findViewById(R.id.likeimage).performClick();
            assertEquals("1", ((TextView) own.findViewById(R.id.likecount)).getText().toString());
            AppTestSupport.waitFor(() -> likes(me, mid, ownId, 1));
            // The unlike click waits for this so that it finds the stored id.
            AppTestSupport.waitFor(() -> activity.commentLikeIds != null); // the liked ids are stored on a thread
            own.findViewById(R.id.likeimage).performClick();
            assertEquals("", ((TextView) own.findViewById(R.id.likecount)).getText().toString());
            AppTestSupport.waitFor(() -> likes(me, mid, ownId, 0));

            // Index 2 is comment 33, the newest comment by user 7200002. Item 0 of its menu
            // reports it.
            String otherId = CommentActivity.comments.get(2).commentId;
            ChatTestSupport.row(activity.listView, 2).findViewById(R.id.imageView).performClick();
            ChatTestSupport.choose(0);
            AppTestSupport.waitFor(() -> AppTestSupport.server().reports().contains("comment:" + otherId + ":" + me));
            AppTestSupport.waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));

            // On the own top row, item 0 deletes, which leaves "Which bridge?" on top.
            ChatTestSupport.row(activity.listView, 0).findViewById(R.id.imageView).performClick();
            ChatTestSupport.choose(0);
            AppTestSupport.waitFor(() -> !activity.loading && text(0).equals("Which bridge?"));
            assertEquals(activity.getString(R.string.toast_comment_deleted), ShadowToast.getTextOfLatestToast());

            // dislikeIconView is the share control here. The trailing digits of the link are
            // stripped before comparing, so the id in the link does not matter.
            activity.dislikeIconView.performClick();
            AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Bridge closed\nhttp://127.0.0.1:" + AppTestSupport.PORT + "/l/", send.getStringExtra(Intent.EXTRA_TEXT).replaceAll("\\d+$", ""));
        } finally {
            GoogleSignIn.setAccount(null);
        }
    }
}
