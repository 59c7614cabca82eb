/*
 * Shows the payment terms layout with the screen kept on. onCreate loads a click sample, attaching
 * PayTermsSoundLoadListener before the load call. Back plays that click when soundOn is true, then
 * closes the screen.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import listeners.PayTermsSoundLoadListener;

public class Pay_Terms_Activity extends AppCompatActivity {

    public SoundPool sp_1;
    public int clickId;
    public boolean soundOn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_terms_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sp_1 = new SoundPool.Builder().build();

        sp_1.setOnLoadCompleteListener(new PayTermsSoundLoadListener(this));

        clickId = sp_1.load(this, R.raw.click, 1);
    }

    @Override
    public final void onBackPressed() {
        if (soundOn) sp_1.play(clickId, 0.12f, 0.12f, 1, 0, 1);
        finish();
    }
}
