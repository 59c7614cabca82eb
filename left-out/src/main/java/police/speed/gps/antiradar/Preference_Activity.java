/*
 * Hosts the settings screen. onCreate puts a SettingsFragment built from R.xml.preference_activity
 * into the content view and loads a click sample, which back presses play when soundOn is true.
 * The SoundPool created in onCreate is released in onDestroy before the superclass call.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.WindowManager;

import listeners.PreferenceSoundLoadListener;

public class Preference_Activity extends PreferenceActivity {

    public SoundPool sp_1;
    public int clickId;
    public boolean soundOn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();

        // Allows up to 10 simultaneous streams, while the other screens' pools never call
        // setMaxStreams.
        sp_1 = new SoundPool.Builder().setMaxStreams(10).build();

        sp_1.setOnLoadCompleteListener(new PreferenceSoundLoadListener(this));

        clickId = sp_1.load(this, R.raw.click, 1);
    }

    /**
     * Static nested fragment, so it holds no reference to the activity and only inflates the
     * preference XML.
     */
    public static final class SettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_activity);
        }
    }

    @Override
    public final void onBackPressed()
    {
        if (soundOn) sp_1.play(clickId, 0.12f, 0.12f, 1, 0, 1);
        finish();

    }

    @Override
    protected final void onDestroy() {
        if (sp_1 != null) sp_1.release();
        super.onDestroy();
    }
}
