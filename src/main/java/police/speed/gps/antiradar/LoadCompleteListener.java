/*
 * SoundPool load listener shared by two screens. Kind 0 casts the held activity to
 * GroupOpenContentActivity and any other kind casts it to OpenImageActivity; either way, the
 * activity's soundEnabled flag is then set.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;

public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final AppCompatActivity activity;

    public LoadCompleteListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The kind must match the activity type given to the constructor, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                GroupOpenContentActivity groupActivity = (GroupOpenContentActivity) this.activity;
                groupActivity.soundEnabled = true;
                return;
            default:
                OpenImageActivity imageActivity = (OpenImageActivity) this.activity;
                imageActivity.soundEnabled = true;
                return;
        }
    }
}
