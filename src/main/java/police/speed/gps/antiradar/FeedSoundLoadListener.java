/*
 * SoundPool load callback that sets the feed activity's soundEnabled flag when any sample finishes
 * loading, without checking the load status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class FeedSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final FeedActivity activity;

    public FeedSoundLoadListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
