/*
 * Robolectric tests drive the city chat screen against the local server from
 * AppTestSupport.server(), seeding other users' messages through ChatTestSupport before the screen
 * opens so that its first load already sees them. open builds the activity from intent extras and
 * polls until it settles, and the tests then click rows, menus, tabs and the seek bar. Loading and
 * liking finish off the main thread, so each check polls either the server or the static
 * MessageActivity.messages list instead of asserting at once. That list is static and shared, so
 * it is read only after a wait has pinned its size.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import police.speed.gps.antiradar.service.UserIdProvider;

@RunWith(RobolectricTestRunner.class)
public class CityChatTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * MessageActivity.messages is read with a cast to Message; index 0 is the top row, which holds
     * the newest message.
     */
    private static MessageActivity.Message message(int i) {
        return (MessageActivity.Message) MessageActivity.messages.get(i);
    }

    /**
     * paystatus 0 is used for an unpaid user and 1 for a paying one. The wait treats
     * messagesLoaded being false, with preferences already set, as the settled state after the
     * first page.
     */
    private static ActivityController<MessageActivity> open(String lat, String lon, int paystatus) {
        Intent intent = new Intent().putExtra("server", 1).putExtra("lat", lat).putExtra("lon", lon).putExtra("paystatus", paystatus);
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        AppTestSupport.waitFor(() -> !controller.get().messagesLoaded && controller.get().preferences != null);
        return controller;
    }

    /**
     * The count is matched with its trailing comma, so for count 1 a reply holding "lc":10 or
     * "lc":11 does not match.
     */
    private static boolean likes(String me, String id, int count) {
        return ChatTestSupport.post("cities/messages/load_one_message.php", "user_id", me, "message_id", id).contains("\"lc\":" + count + ",");
    }

    /** Kazan's chat pages; a message is liked, unliked, reported, its author opened, the own one deleted; unpaid, favorites and radius stay locked; the rewarded ad loads and rewards. */
    @Test
    public void chatLoadsAndPagesLikesReportsOpensAuthorDeletesOwnAndRunsTheRewardedAd() throws Exception {
        // me is this device's user id. It is used to post the own message and to match the
        // reporter part of the server's report keys.
        String me = UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
        // There are 34 foreign messages plus the own one, 35 in all. A first page of 30 therefore
        // leaves 5 older messages for the next page.
        for (int i = 1; i <= 34; i++) {
            ChatTestSupport.message("7100001", "55.79", "49.12", "kazan " + i, "0");
        }
        String mine = ChatTestSupport.message(me, "55.79", "49.12", "mine", "0");
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ru", "RU")); // rewarded ads are asked for in ru_RU only
        try (ActivityController<MessageActivity> controller = open("55.7963", "49.1088", 0)) {
            MessageActivity activity = controller.get();
            // newest on top; scrolling down brings the 5 older ones below, in order
            assertEquals(30, MessageActivity.messages.size());
            assertEquals("mine", message(0).text);
            // Selecting the last row is what makes the list ask for the next page.
            activity.listView.setSelection(activity.listView.getCount() - 1);
            AppTestSupport.waitFor(() -> MessageActivity.messages.size() == 35 && !activity.messagesLoaded);
            // The first page holds "mine" and kazan 34 down to kazan 6, which is 29 rows, so kazan
            // 6 sits at index 29. Kazan 5 through kazan 1 then fill indexes 30 to 34.
            assertEquals("kazan 6", message(29).text);
            assertEquals("kazan 5", message(30).text);
            assertEquals("kazan 1", message(34).text);

            // Row 1 is the newest foreign message, kazan 34, by user 7100001.
            View other = ChatTestSupport.row(activity.listView, 1);
            String otherId = message(1).messageId;
            other.findViewById(R.id.likeButton).performClick();
            assertEquals("1", ((TextView) other.findViewById(R.id.likeCount)).getText().toString());
            AppTestSupport.waitFor(() -> likes(me, otherId, 1));
            // The unlike click waits for this so that it finds the stored id and takes the like
            // back instead of adding another one.
            AppTestSupport.waitFor(() -> activity.likedMessageIds != null); // the liked ids are stored on a thread
            other.findViewById(R.id.likeButton).performClick();
            assertEquals("", ((TextView) other.findViewById(R.id.likeCount)).getText().toString());
            AppTestSupport.waitFor(() -> likes(me, otherId, 0));

            // Menu item 0 on a foreign row reports it. The server keeps each report as
            // kind:messageId:reporterId.
            other.findViewById(R.id.menu).performClick();
            ChatTestSupport.choose(0);
            AppTestSupport.waitFor(() -> AppTestSupport.server().reports().contains("city_message:" + otherId + ":" + me));
            AppTestSupport.waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));

            other.findViewById(R.id.ava).performClick();
            Intent author = shadowOf(activity).getNextStartedActivity();
            assertEquals(OtherProfileActivity.class.getName(), author.getComponent().getClassName());
            assertEquals("7100001", author.getStringExtra("user_id"));

            // On the own row, menu item 0 deletes. The chat then reloads to 30 rows, and "mine" is
            // no longer on top.
            ChatTestSupport.row(activity.listView, 0).findViewById(R.id.menu).performClick();
            ChatTestSupport.choose(0);
            AppTestSupport.waitFor(() -> !activity.messagesLoaded && MessageActivity.messages.size() == 30 && !message(0).text.equals("mine"));
            assertEquals(activity.getString(R.string.toast_message_deleted), ShadowToast.getTextOfLatestToast());
            // The server answers a lookup of the deleted id with an empty array.
            assertEquals("[]", ChatTestSupport.post("cities/messages/load_one_message.php", "user_id", me, "message_id", mine));

            // unpaid: favorites only offer the sign-in and fall back to all messages; the radius stays
            activity.tabLayout.getTabAt(1).select();
            // Cancelling the sign-in offer is expected to drop the selection back to tab 0, all
            // messages.
            ChatTestSupport.dialog().cancel();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(0, activity.tabLayout.getSelectedTabPosition());
            // For an unpaid user, asking for progress 5 is expected to leave both the bar and
            // searchRadius at 2.
            activity.seekBar.setProgress(5);
            assertEquals(2, activity.seekBar.getProgress());
            assertEquals(2, activity.searchRadius);

            // The rewarded ad exists only because the default locale was set to ru_RU above.
            // Showing it is expected to grant the reward, which the toast confirms.
            assertNotNull(activity.rewardedAd);
            activity.rewardedAd.show(activity);
            assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        } finally {
            // The locale is restored in finally so that later tests run under the default locale.
            Locale.setDefault(locale);
        }
    }

    /** A paying user's favorites tab shows the favorites room, and the radius bar narrows the chat. */
    @Test
    public void payersGetTheFavoritesRoomAndTheRadius() throws Exception {
        // Messages with vip_status 1 go to the favorites room and 0 to the open room. 56.66 lies
        // 0.36° of latitude north of the opened position, roughly 0.36 × 111 ≈ 40 km.
        ChatTestSupport.message("7100002", "56.30", "43.94", "near vip", "1");
        ChatTestSupport.message("7100002", "56.66", "43.94", "40 km vip", "1");
        ChatTestSupport.message("7100002", "56.30", "43.94", "open room", "0");
        try (ActivityController<MessageActivity> controller = open("56.2965", "43.9361", 1)) {
            MessageActivity activity = controller.get();
            assertEquals("open room", message(0).text);
            // A paying user's favorites tab loads only the two vip messages, newest first.
            activity.tabLayout.getTabAt(1).select();
            AppTestSupport.waitFor(() -> !activity.messagesLoaded && MessageActivity.messages.size() == 2);
            assertEquals("40 km vip", message(0).text);
            // With the bar at 25 km, the message about 40 km away drops out and only "near vip"
            // remains.
            activity.seekBar.setProgress(1); // 25 km
            AppTestSupport.waitFor(() -> !activity.messagesLoaded && MessageActivity.messages.size() == 1);
            assertEquals("near vip", message(0).text);
        }
    }
}
