/*
 * SoundPool load listener that sets MenuActivity.soundEnabled when a sample finishes loading,
 * whatever its sample id or status.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class MenuSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MenuActivity activity;

    public MenuSoundLoadListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
