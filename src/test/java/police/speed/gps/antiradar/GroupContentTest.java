/*
 * Opens the group content screen under Robolectric with an intent that carries a message id, the
 * start page, the page count, blur and video flags and the media server address, then drives its
 * pager. open() starts the shared server and registers Picasso's provider before building the
 * activity. page() waits until the pager's inner RecyclerView has bound a position, and shown()
 * advances the paused main looper until that page's spinner hides. The tests check the page
 * counter and that only flagged pictures add to Picasso's transformed-bitmap count. They also
 * check the video player's wiring, its volume, its replacement on rebinding and its release on
 * close.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The group content screen a feed thumb opens: pictures (blurred where flagged) and videos, paged. */
@RunWith(RobolectricTestRunner.class)
public class GroupContentTest {
    /**
     * Passed as the media server, so every picture and video request goes to the local test
     * server; the video test also compares the player's URI against it.
     */
    private static final String BASE = "http://127.0.0.1:" + AppTestSupport.PORT + "/";

    /**
     * nowpos counts from one while pager positions count from zero: open(2, 3, ...) shows the
     * counter "2 of 3" with position 1 on screen; the blur and video strings go through unchanged
     * as extras.
     */
    private static ActivityController<GroupOpenContentActivity> open(int nowpos, int allcount, String blur, String video) {
        AppTestSupport.server();
        // Picasso.get() takes its context from this provider, so it has to be registered before
        // the activity starts loading pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOpenContentActivity.class)
                .putExtra("messageid", "400075").putExtra("nowpos", nowpos).putExtra("allcount", allcount)
                .putExtra("blurstatus", blur).putExtra("videostatus", video).putExtra("mediaserver", BASE);
        // setup() runs the activity through create, start, resume and visible, so the first page
        // is laid out by the time the controller is returned.
        return Robolectric.buildActivity(GroupOpenContentActivity.class, intent).setup();
    }

    private static GroupOpenContentActivity.ContentAdapter.ContentViewHolder page(GroupOpenContentActivity a, int position) {
        // ViewPager2 keeps its pages in a RecyclerView that is its only child, so an adapter
        // position there is a zero-based page index.
        RecyclerView list = (RecyclerView) a.pager.getChildAt(0);
        // A page is bound only after layout, for example after setCurrentItem, and until then the
        // lookup returns null.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (GroupOpenContentActivity.ContentAdapter.ContentViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Waits for Picasso to hand the picture over; its dispatcher batches results for 200 ms of the (paused) clock. */
    private static void shown(GroupOpenContentActivity.ContentAdapter.ContentViewHolder holder) {
        AppTestSupport.waitFor(() -> {
            // Each poll moves the paused clock 100 ms, so Picasso's batched result arrives within
            // a few polls; the spinner hides whether the load succeeds or fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return holder.loadingBar.getVisibility() == View.INVISIBLE;
        });
    }

    @Test
    public void opensPicturesAndBlurredOnesPageByPage() {
        // Second of three pages, picture 3 flagged for blur, no videos.
        try (ActivityController<GroupOpenContentActivity> c = open(2, 3, "3", "")) {
            GroupOpenContentActivity a = c.get();
            String of = a.getString(R.string.short_from);
            assertEquals("2 " + of + " 3", a.pageCounter.getText().toString());
            // Baseline taken before any page loads, so an unchanged count later shows the
            // unflagged second picture skipped the blur.
            int transformed = Picasso.get().getSnapshot().transformedBitmapCount;
            GroupOpenContentActivity.ContentAdapter.ContentViewHolder second = page(a, 1);
            shown(second);
            assertNotNull(second.thumbnail.getDrawable());
            assertEquals(transformed, Picasso.get().getSnapshot().transformedBitmapCount);

            // false jumps straight to the page, so it binds with no scroll animation to run.
            a.pager.setCurrentItem(2, false);
            GroupOpenContentActivity.ContentAdapter.ContentViewHolder third = page(a, 2);
            assertEquals("3 " + of + " 3", a.pageCounter.getText().toString());
            shown(third);
            assertNotNull(third.thumbnail.getDrawable());
            // picture 3 is flagged: it goes through the blur transformation
            AppTestSupport.waitFor(() -> Picasso.get().getSnapshot().transformedBitmapCount == transformed + 1);

            // The back button alone finishes the screen.
            a.findViewById(R.id.BackButtonId).performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aVideoPlaysOnItsPlayerWithSound() throws Exception {
        // First of two pages, nothing blurred, and the "1" video flag makes page position 0 a
        // video.
        try (ActivityController<GroupOpenContentActivity> c = open(1, 2, "", "1")) {
            GroupOpenContentActivity a = c.get();
            GroupOpenContentActivity.ContentAdapter.ContentViewHolder first = page(a, 0);
            // The page's view plays through the activity's single player rather than one of its
            // own.
            assertSame(a.player, first.videoView.getPlayer());
            assertEquals(BASE + "videos/groups/messages/400/4000751",
                    a.player.getCurrentMediaItem().playbackProperties.uri.toString());
            assertTrue(a.player.getPlayWhenReady());
            assertEquals(View.VISIBLE, first.playButton.getVisibility());
            shown(first); // the server has no video: the player falls back to idle and the spinner goes

            // With the play button the player starts muted (volume 0), and the sound button raises
            // it to full (1).
            first.playButton.performClick();
            assertEquals(0f, a.player.getVolume(), 0f);
            a.findViewById(R.id.SoundButton).performClick();
            assertEquals(1f, a.player.getVolume(), 0f);

            // a page bound again gets a new player and the old one is released
            com.google.android.exoplayer2.SimpleExoPlayer oldPlayer = a.player;
            // The thread is read now because the old player is about to be released, and the join
            // below checks that its thread ends.
            Thread oldPlayback = oldPlayer.getPlaybackLooper().getThread();
            // Rebinding every page makes the adapter create a new player for the video page.
            a.pager.getAdapter().notifyDataSetChanged();
            AppTestSupport.waitFor(() -> first.videoView.getPlayer() != null && first.videoView.getPlayer() != oldPlayer);
            oldPlayback.join(5000);
            assertFalse(oldPlayback.isAlive());

            // Back finishes the screen and leaves the current player idle without releasing it
            // yet.
            a.onBackPressed();
            assertTrue(a.isFinishing());
            assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, a.player.getPlaybackState());
            Thread playback = a.player.getPlaybackLooper().getThread();
            // Destroying the activity must release the current player so its playback thread
            // stops.
            c.pause().stop().destroy();
            playback.join(5000);
            assertFalse(playback.isAlive());
        }
    }
}
