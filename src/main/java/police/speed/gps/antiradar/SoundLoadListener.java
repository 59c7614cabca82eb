/*
 * Sets soundEnabled on the activity when a SoundPool sample finishes loading. Kind 0 expects a
 * CommentActivity and any other kind a MyProfileActivity; a mismatched activity throws
 * ClassCastException. The status argument is ignored, so a failed load still sets the flag.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final AppCompatActivity activity;

    public SoundLoadListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override 
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (this.kind != 0) {
            ((MyProfileActivity) this.activity).soundEnabled = true;
        } else {
            ((CommentActivity) this.activity).soundEnabled = true;
        }
    }
}
