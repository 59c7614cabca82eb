/*
 * SoundPool load callback that sets the support activity's soundEnabled flag when any sample
 * finishes loading, without checking the load status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class SupportSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SupportActivity activity;

    public SupportSoundLoadListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
