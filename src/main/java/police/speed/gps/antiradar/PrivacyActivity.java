/*
 * Privacy options screen. onCreate shows the activity_privacy_options layout, loads the click
 * sample and hooks the privacy button to ConsentClickListener, which receives this activity. Back
 * presses play the sample once it has loaded and close the screen.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

public class PrivacyActivity extends AppCompatActivity {
    public static final int FLAG_NONE = 0;
    public PrivacyActivity activity;
    public View rootView;
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;
    public ConsentInformation consentInfo;
    public ConsentForm consentForm;

    @Override
    public final void onBackPressed() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, FLAG_NONE + 1, FLAG_NONE, 1.0F);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_options);
        activity = this;
        rootView = findViewById(R.id.layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Button privacyButton = findViewById(R.id.privacy_button);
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
        // The button is made visible on every start; its click is handled by
        // ConsentClickListener with this activity.
        privacyButton.setVisibility(View.VISIBLE);

        privacyButton.setOnClickListener(new ConsentClickListener(this, 0));
    }

    @Override
    protected void onDestroy() {
        // Releasing only a non-null pool and then nulling it means the pool is released at most
        // once. soundEnabled is cleared first, so onBackPressed stops trying to play.
        if (soundPool != null) {
            soundEnabled = false;
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }
}
