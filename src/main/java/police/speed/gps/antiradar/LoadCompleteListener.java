package police.speed.gps.antiradar;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Marks sound as ready once the pool reports a load as complete.
 */
public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final AppCompatActivity activity;

    public LoadCompleteListener(AppCompatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        // kind 0 expects a GroupOpenContentActivity and any other kind an OpenImageActivity. A
        // mismatched activity throws ClassCastException.
        switch (this.kind) {
            case 0:
                GroupOpenContentActivity activity = (GroupOpenContentActivity) this.activity;
                activity.soundEnabled = true;
                return;
            default:
                OpenImageActivity activity2 = (OpenImageActivity) this.activity;
                activity2.soundEnabled = true;
                return;
        }
    }
}
