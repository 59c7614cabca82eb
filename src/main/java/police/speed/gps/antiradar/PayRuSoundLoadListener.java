/*
 * Sets PayActivityRu's soundEnabled once the SoundPool reports a finished load, for any sample id
 * and any status value.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class PayRuSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final PayActivityRu activity;

    public PayRuSoundLoadListener(PayActivityRu payActivityRu) {
        this.activity = payActivityRu;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
