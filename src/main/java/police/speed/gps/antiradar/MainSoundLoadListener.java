package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class MainSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MainActivity activity;

    public MainSoundLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // When any sample finishes loading, the sounds may play. The status is not checked.
        this.activity.soundLoaded = true;
    }
}
