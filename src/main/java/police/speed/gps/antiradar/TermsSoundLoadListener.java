/*
 * Enables the terms screen's back-press sound: when its SoundPool reports a finished load,
 * TermsOfUseActivity.soundEnabled becomes true, whatever the status value.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

public final class TermsSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final TermsOfUseActivity activity;

    public TermsSoundLoadListener(TermsOfUseActivity termsOfUseActivity) {
        this.activity = termsOfUseActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
