/*
 * SoundPool load listener that sets soundEnabled on CreateMessageActivity once a sample finishes
 * loading. The status argument is not checked, so any completed load sets the flag.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class CreateMessageSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final CreateMessageActivity activity;

    public CreateMessageSoundLoadListener(CreateMessageActivity createMessageActivity) {
        this.activity = createMessageActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
