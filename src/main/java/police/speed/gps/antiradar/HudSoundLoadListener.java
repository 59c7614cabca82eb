/*
 * SoundPool load callback that sets HudActivity.soundLoaded to true when a sample finishes
 * loading, ignoring the sample id and status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class HudSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final HudActivity activity;

    public HudSoundLoadListener(HudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundLoaded = true;
    }
}
