/*
 * Marks the about screen's sound as ready: once the SoundPool finishes loading a sample, the
 * activity's soundEnabled flag is set, whatever the load status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

// подгрузка звуков
public final class AboutSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final AboutActivity activity;

    public AboutSoundLoadListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
