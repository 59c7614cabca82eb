package androidx.media3.exoplayer.video.spherical;

import android.view.View;

import police.speed.gps.antiradar.FeedResponseCallback;
import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 ends a feed page load. */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // FeedResponseCallback: the page is handled, the spinner goes.
                ((FeedResponseCallback) target).feedHolder.activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            case 7: {
                // the click sound
                MainActivity activity = (MainActivity) target;
                activity.soundPool.play(activity.clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                break;
            }
            default:
                break;
        }
    }
}
