/*
 * SoundPool load listener that sets PrivacyActivity.soundEnabled once a sample finishes loading,
 * whatever load status is reported.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class PrivacySoundListener implements SoundPool.OnLoadCompleteListener {

    public final PrivacyActivity activity;

    public PrivacySoundListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
