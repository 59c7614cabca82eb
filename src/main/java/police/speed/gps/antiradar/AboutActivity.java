/*
 * Shows the about screen with the version string from resources prefixed by "v", keeps the screen
 * on and loads a click sound into a SoundPool. The click plays on back press and the pool is freed
 * in onDestroy.
 */
package police.speed.gps.antiradar;

import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);

        TextView versionText = findViewById(R.id.versionName);
        Resources resources = this.getResources();
        String versionName = resources.getString(R.string.application_version);
        versionText.setText("v" + versionName);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder().build();

        soundPool.setOnLoadCompleteListener(new AboutSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);
    }

    @Override
    public final void onBackPressed() {
        // soundEnabled starts false. When it is true, play uses 12% volume on both channels,
        // priority 1, no loop and normal rate, and finish runs without waiting for the sound.
        if (soundEnabled) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }

        finish();
    }

    @Override
    protected final void onDestroy() {
        // Release frees the loaded sound, and setting the field to null marks the pool as gone.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }
}
