/*
 * Shows a privacy screen whose single button is made visible and given a PrivacyClickListener
 * built with this activity. requestConsent loads a consent form through ConsentProvider and sends
 * the outcome to ConsentFormLoadedListener or ConsentFormErrorListener, both built with this
 * activity. The click sample is loaded in onCreate, played on back when soundOn is true and
 * released in onDestroy.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import consent.ConsentProvider;
import consent.LoadedConsentForm;
import formerror.ConsentFormErrorListener;
import formload.ConsentFormLoadedListener;
import listeners.PrivacyClickListener;
import listeners.PrivacySoundLoadListener;

public class Privacy_Activity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    public SoundPool sp;

    public int clickId;
    public boolean soundOn;

    /**
     * Not assigned anywhere in this class.
     */
    public LoadedConsentForm consentForm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.privacy_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Button button_privacy = findViewById(R.id.privacyButton);

        sp = new SoundPool.Builder().build();

        sp.setOnLoadCompleteListener(new PrivacySoundLoadListener(this));

        clickId = sp.load(this, R.raw.click, 1);

        getIntent();

        button_privacy.setVisibility(View.VISIBLE);

        button_privacy.setOnClickListener(new PrivacyClickListener(this, 2));
    }

    /**
     * Each call starts a new load with fresh listeners, and nothing here checks for a load already
     * under way.
     */
    public final void requestConsent() {
        ConsentFormLoadedListener loadedListener = new ConsentFormLoadedListener(this);
        ConsentFormErrorListener errorListener = new ConsentFormErrorListener(this);
        ConsentProvider.from(this).formLoader().load(loadedListener, errorListener);
    }

    @Override
    public final void onBackPressed()
    {
        if (soundOn) sp.play(clickId, 0.12f, 0.12f, 1, 0, 1);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (sp != null) sp.release();
        super.onDestroy();
    }
}
