/*
 * Shows a static about screen that keeps the display on and plays a quiet click when the user
 * leaves with Back. The click loads into a SoundPool in the background, and only the load-complete
 * listener sets soundEnabled. A Back press before loading finishes therefore closes the screen
 * silently, and onDestroy releases the pool.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class About_Activity extends AppCompatActivity {

    public int clickSoundId;
    public SoundPool soundPool;
    public boolean soundEnabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundEnabled = true);
        clickSoundId = soundPool.load(this, R.raw.click, 1);
    }

    @Override
    public final void onBackPressed(){
        if (soundEnabled) {
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundEnabled = false;
        super.onDestroy();
    }
}
