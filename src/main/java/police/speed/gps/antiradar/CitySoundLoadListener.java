/*
 * Enables the city screen's click sound: when its SoundPool reports a finished load, the
 * activity's soundEnabled flag is set without looking at the status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class CitySoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final CityActivity activity;

    public CitySoundLoadListener(CityActivity cityActivity) {
        this.activity = cityActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
