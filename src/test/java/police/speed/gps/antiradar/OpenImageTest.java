/*
 * Opens the full-screen viewer on a picture the test server serves and on one it does not, and
 * checks the drawable shown in each case. The shared open helper waits for loading to end before
 * any test looks at the screen. With a picture shown, report shows a confirmation toast and back
 * finishes the screen.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The full-screen picture viewer, opened with an "image_url" from the server. */
@RunWith(RobolectricTestRunner.class)
public class OpenImageTest {
    private static ActivityController<OpenImageActivity> open(String path) {
        AppTestSupport.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenImageActivity.class)
                .putExtra("image_url", "http://127.0.0.1:" + AppTestSupport.PORT + "/" + path);
        ActivityController<OpenImageActivity> controller = Robolectric.buildActivity(OpenImageActivity.class, intent).setup();
        OpenImageActivity a = controller.get();
        // The progress bar is visible right after setup, while the picture is still loading.
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        AppTestSupport.waitFor(() -> {
            // 100 ms steps need two passes to cross one 200 ms batch; the loop stops when the bar
            // turns INVISIBLE, which happens on success and on failure alike.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches results for 200 ms
            return a.progressBar.getVisibility() == View.INVISIBLE;
        });
        return controller;
    }

    @Test
    public void showsAPictureWithReportAndBack() {
        try (ActivityController<OpenImageActivity> c = open("images/groups/messages/large/400/4000752.jpg")) {
            OpenImageActivity a = c.get();
            // A BitmapDrawable means the downloaded picture was decoded and set.
            assertTrue(a.imageView.getDrawable() instanceof BitmapDrawable);
            a.findViewById(R.id.buttonReport).performClick();
            assertEquals(a.getString(R.string.report_successful_sent), ShadowToast.getTextOfLatestToast());
            a.findViewById(R.id.buttonBack).performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aMissingPictureShowsTheNoConnectionImage() {
        try (ActivityController<OpenImageActivity> c = open("images/groups/messages/large/400/4000759.jpg")) {
            OpenImageActivity a = c.get();
            // When loading fails, the viewer shows this resource image in place of the picture.
            assertEquals(R.drawable.f_ic_noconnected150, shadowOf(a.imageView.getDrawable()).getCreatedFromResId());
        }
    }
}
