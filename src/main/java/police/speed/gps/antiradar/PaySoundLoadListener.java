/*
 * SoundPool load callback that sets PayActivity.soundEnabled to true when any sample finishes
 * loading, whatever its status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class PaySoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final PayActivity activity;

    public PaySoundLoadListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
