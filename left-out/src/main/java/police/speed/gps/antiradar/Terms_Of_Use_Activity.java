/*
 * Shows the terms of use with an accept button, which is hidden once acceptance is stored.
 * onCreate opens the mysettings preferences, loads the click sample, and gives
 * AcceptTermsClickListener both this activity and the button. Back plays the click when isSoundOn
 * is true, and onDestroy releases the sound pool.
 */
package police.speed.gps.antiradar;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import listeners.AcceptTermsClickListener;
import listeners.TermsOfUseSoundLoadListener;

public class Terms_Of_Use_Activity extends AppCompatActivity {

    public SoundPool soundPool;

    public int clickBtnSound;

    public SharedPreferences myPrefs;

    public boolean isSoundOn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_of_use_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        myPrefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        soundPool = new SoundPool.Builder().build();

        soundPool.setOnLoadCompleteListener(new TermsOfUseSoundLoadListener(this, 1));

        clickBtnSound = soundPool.load(this, R.raw.click, 1);

        final Button btn = findViewById(R.id.accept);
        btn.setOnClickListener(new AcceptTermsClickListener(this, btn));

        boolean isAccepted;
        // Counts as accepted only when termsofuse is stored as int 1. A missing key or any other
        // value keeps the button visible.
        isAccepted = myPrefs.contains("termsofuse") && myPrefs.getInt("termsofuse", 0) == 1;
        if (isAccepted) btn.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed()
    {
        if (isSoundOn) soundPool.play(clickBtnSound, 0.12f, 0.12f, 1, 0, 1);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        if (soundPool != null) soundPool.release();
        super.onDestroy();
    }
}
