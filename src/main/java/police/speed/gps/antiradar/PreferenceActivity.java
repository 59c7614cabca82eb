/*
 * Settings screen built on the framework PreferenceActivity. onCreate keeps the screen on, puts a
 * SettingsFragment over the whole content area, and loads the click sample used on back press.
 * SettingsFragment fills itself from the pref_sett2 preference XML. The sound plays only after the
 * load callback sets soundEnabled, and onDestroy clears the flag before releasing the pool.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.WindowManager;

public class PreferenceActivity extends android.preference.PreferenceActivity {
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;

    @Override
    public final void onBackPressed() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 0 + 1, 0, 1.0F);
        }
        finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // отображаю часть предпочтительной настройки
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment(0))
                .commit();
        SoundPool.Builder builder = new SoundPool.Builder();
        // Allows up to ten simultaneous streams of the click sound.
        builder.setMaxStreams(10);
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
    protected void onDestroy() {
        soundEnabled = false;
        soundPool.release();
        super.onDestroy();
    }


    public static final class SettingsFragment extends PreferenceFragment {
        /**
         * The framework recreates fragments through a public no-argument constructor, so this one
         * must stay.
         */
        public SettingsFragment() {}

        @Override
        public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // открываю приогат
            addPreferencesFromResource(R.xml.pref_sett2);
        }

        /**
         * The int argument is ignored; this builds the same fragment as the no-argument
         * constructor.
         */
        public SettingsFragment(int i) {}
    }
}
