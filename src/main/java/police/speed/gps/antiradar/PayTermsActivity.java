/*
 * Static terms screen. onCreate shows the activity_pay_terms layout, keeps the screen on and loads
 * the click sample; a back press plays the sample if loaded and closes. soundEnabled, set by the
 * load callback and cleared in onDestroy before the pool is released, guards playback.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class PayTermsActivity extends AppCompatActivity {
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;

    @Override
    public final void onBackPressed() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_terms);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundEnabled = true;

            }
        });
        soundId = soundPool.load(this, R.raw.press, 1);
    }

    @Override
    protected final void onDestroy() {
        // Cleared first, so no playback reaches the released pool.
        soundEnabled = false;
        soundPool.release();
        super.onDestroy();
    }
}
