/*
 * Robolectric tests for the group-message feed against the local server. openFeed gives each test
 * its own ANDROID_ID, so each reads the feed as a separate user with its own cursor, and it waits
 * for the first 60 items. The tests click thumbnails, like, share, menu and volume controls on the
 * bound view holders. They check the started intents, toasts, the activity's fields and the
 * server's counters, polling wherever a request runs off the main thread.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import police.speed.gps.antiradar.service.UserIdProvider;
import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {
    /** Opens the feed as a device of its own (the server keeps one feed cursor per user) and waits for the first page. */
    private static ActivityController<FeedActivity> openFeed(String androidId) {
        // The feed has to be idle with prefs set before a test touches it, because the liked and
        // blocked ids depend on prefs.
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                .putExtra("server", 1).putExtra("lat", "55.75").putExtra("lon", "37.61").putExtra("repostid", "");
        ActivityController<FeedActivity> controller = Robolectric.buildActivity(FeedActivity.class, intent).setup();
        FeedActivity a = controller.get();
        AppTestSupport.waitFor(() -> FeedActivity.feedItems.size() == 60 && !a.loading && a.prefs != null);
        return controller;
    }

    /** Whether the server counts this many likes on a group message (read from another user's feed). */
    private static boolean serverLikes(String messageId, int likes) {
        // Each call reads the feed as a new user id built from nanoTime, so it always gets the
        // first page from a fresh cursor. The "lc" value is matched with its trailing comma so
        // that 1 does not match 10.
        try (InputStream in = new URL("http://127.0.0.1:" + AppTestSupport.PORT + "/feed/load_feed.php?user_id=likes-" + System.nanoTime()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"mid\":\"" + messageId + "\",\"lc\":" + likes + ",");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each call takes the next started intent off the queue, so every click is paired with exactly
     * one call.
     */
    private static Intent next(FeedActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void feedLoadsPagesAndItsButtonsWork() throws Exception {
        AppServer server = AppTestSupport.server();
        // View pings are counted before the feed opens, so the wait below sees only the views this
        // run adds.
        int viewsBefore = server.pings("view_message");
        try (ActivityController<FeedActivity> c = openFeed("1001")) {
            FeedActivity a = c.get();
            String uid = UserIdProvider.getUserId(a.getContentResolver());
            assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
            assertSame(a.bannerAdView, ((LinearLayout) a.findViewById(R.id.banner_container_top)).getChildAt(0));
            // The newest group message comes first: 400075 with three pictures, shown in slots 1, 4 and 5.
            FeedActivity.FeedAdapter.FeedViewHolder h =
                    (FeedActivity.FeedAdapter.FeedViewHolder) a.recyclerView.findViewHolderForAdapterPosition(0);
            assertEquals("Road news", h.authorText.getText().toString());
            AppTestSupport.waitFor(() -> server.pings("view_message") > viewsBefore); // groups/messages/view_message.php per bound item
            // The three pictures sit in slots 1, 4 and 5 and open positions 1, 2 and 3 of 3.
            ImageView[] thumbs = {h.mediaThumb1, h.mediaThumb4, h.mediaThumb5};
            for (int i = 0; i < thumbs.length; i++) {
                thumbs[i].performClick();
                Intent open = next(a);
                assertEquals(GroupOpenContentActivity.class.getName(), open.getComponent().getClassName());
                assertEquals("400075", open.getStringExtra("messageid"));
                assertEquals(i + 1, open.getIntExtra("nowpos", 0));
                assertEquals(3, open.getIntExtra("allcount", 0));
            }

            h.likeIcon.performClick();
            assertEquals("1", h.likeCountText.getText().toString());
            // The liked id is stored off the main thread, so the wait polls for the array.
            AppTestSupport.waitFor(() -> a.likedMessageIds != null && a.likedMessageIds.length == 1);
            AppTestSupport.waitFor(() -> serverLikes("400075", 1));

            h.shareIcon.performClick();
            AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent chooser = next(a), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
            // The shared text ends with "(#75)" followed by a link that ends in a numeric id.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*\\(#75\\)\nhttp://127\\.0\\.0\\.1:\\d+/l/\\d+"));

            h.expandButton.performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // Menu item 0 reports the message. The expected toast is the string resource
            // feed_new_comment.
            menu.getListView().performItemClick(null, 0, 0);
            AppTestSupport.waitFor(() -> server.reports().contains("group_message:400075:" + uid));
            AppTestSupport.waitFor(() -> a.getString(R.string.feed_new_comment).equals(ShadowToast.getTextOfLatestToast()));

            h.volumeButton.performClick();
            assertFalse(a.volumeOn);

            // Binding past item 31 of 60 loads the next page (the last 15) and asks for notifications.
            a.recyclerView.scrollToPosition(40);
            AppTestSupport.waitFor(() -> FeedActivity.feedItems.size() == 75 && !a.loading);
            // Each bound item sets its own scroll listener in place of the previous one, so
            // exactly one remains.
            assertEquals(1, scrollListeners(a.recyclerView)); // each bound item adds its own, replacing the last
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            next(a); // the permission request itself
            // The denial is delivered with request code 2. The positive button of the dialog that
            // follows opens the app's notification settings.
            a.onRequestPermissionsResult(2, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next(a).getAction());

            // every item's player is released with the screen
            Thread playback = h.exoPlayer.getPlaybackLooper().getThread();
            c.pause().stop().destroy();
            playback.join(5000);
            assertFalse(playback.isAlive());
        }
    }

    /**
     * This reads the RecyclerView's private mScrollListeners field through reflection and throws
     * if that field is missing.
     */
    private static int scrollListeners(RecyclerView list) throws ReflectiveOperationException {
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(list)).size();
    }

    /** Every thumb slot opens the picture it shows: with flags "k" (or "1k" with a video) only the slot showing picture k marks it. */
    @Test
    public void eachThumbOpensThePictureItShows() {
        // The holder is created directly and bound to a replaced item 0, so no scrolling is
        // involved.
        try (ActivityController<FeedActivity> c = openFeed("1002")) {
            FeedActivity a = c.get();
            FeedActivity.FeedAdapter.FeedViewHolder h = a.adapter.onCreateViewHolder(a.recyclerView, 0);
            ImageView[] thumbs = {h.mediaThumb1, h.mediaThumb2, h.mediaThumb3, h.mediaThumb4, h.mediaThumb5, h.mediaThumb6, h.mediaThumb7, h.mediaThumb8, h.mediaThumb9};
            ImageView[] marks = {h.overlayImage1, h.overlayImage2, h.overlayImage3, h.overlayImage4, h.overlayImage5, h.overlayImage6, h.overlayImage7, h.overlayImage8, h.overlayImage9};
            // For each layout count from 1 to 9 and each picture k from 2 to count, the flags are
            // video + k, for example "13" for a video with picture 3. That gives 36 cases per
            // video setting and 72 in all.
            for (String video : new String[]{"", "1"}) {
                for (int count = 1; count <= 9; count++) {
                    for (int k = 2; k <= count; k++) {
                        FeedActivity.feedItems.set(0, new FeedActivity.FeedItem("501", "g", "t", "m", "400074", 0, 0, 0, 1, count,
                                a.serverUrl, "", 0, video + k));
                        // All marks are hidden before each bind, so the first visible mark found
                        // belongs to this layout alone.
                        Arrays.stream(marks).forEach(mark -> mark.setVisibility(View.GONE));
                        a.adapter.onBindViewHolder(h, 0);
                        int slot = 0;
                        while (marks[slot].getVisibility() != View.VISIBLE) {
                            slot++;
                        }
                        thumbs[slot].performClick();
                        assertEquals("layout " + count + video + ", slot " + (slot + 1), k, next(a).getIntExtra("nowpos", 0));
                    }
                }
            }
            // The item's share button is expected to open position 1.
            h.shareButton.performClick();
            assertEquals(1, next(a).getIntExtra("nowpos", 0));
        }
    }

    /** The second tap on like takes it back; the item menu's second entry blocks, then offers to unblock. */
    @Test
    public void likeAndBlockToggleBack() {
        try (ActivityController<FeedActivity> c = openFeed("1003")) {
            FeedActivity a = c.get();
            // Position 2 holds message 400073. The test scrolls there and waits for its holder to
            // be bound.
            a.recyclerView.scrollToPosition(2);
            AppTestSupport.waitFor(() -> a.recyclerView.findViewHolderForAdapterPosition(2) != null);
            FeedActivity.FeedAdapter.FeedViewHolder h =
                    (FeedActivity.FeedAdapter.FeedViewHolder) a.recyclerView.findViewHolderForAdapterPosition(2);
            h.likeIcon.performClick();
            AppTestSupport.waitFor(() -> a.likedMessageIds != null && a.likedMessageIds.length == 1);
            AppTestSupport.waitFor(() -> serverLikes("400073", 1));
            h.likeIcon.performClick();
            assertEquals("", h.likeCountText.getText().toString());
            AppTestSupport.waitFor(() -> a.likedMessageIds.length == 0);
            AppTestSupport.waitFor(() -> serverLikes("400073", 0));

            // Menu item 1 reads "block" first and "unblock" after the block, so two passes leave
            // the user unblocked in both the array and prefs.
            for (String label : new String[]{a.getString(R.string.block_user), a.getString(R.string.unblock_user)}) {
                h.expandButton.performClick();
                AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(label, menu.getListView().getAdapter().getItem(1));
                menu.getListView().performItemClick(null, 1, 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, a.blockedUserIds.length);
            assertTrue(a.prefs.getStringSet("blockuserid", null).isEmpty());

            // Two taps toggle the volume off and back on.
            h.volumeButton.performClick();
            h.volumeButton.performClick();
            assertTrue(a.volumeOn);
        }
    }
}
