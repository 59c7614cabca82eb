/*
 * Terms-of-use screen that keeps the display on, loads a click sound for the back press, and shows
 * an accept button unless the stored termsofuse setting is 1.
 */
package police.speed.gps.antiradar;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class TermsOfUseActivity extends AppCompatActivity {
    // звуки
    public SoundPool soundPool;
    // id звука
    public int soundId;
    // звук включен или нет
    public boolean soundEnabled;

    public SharedPreferences prefs;

    @Override
    public final void onBackPressed() {
        // использование звука при нажатии кнопки
        if (soundEnabled) soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsofuse);
        // чтобы экран не выключался всегда
        Window window = this.getWindow();
        window.addFlags(FLAG_KEEP_SCREEN_ON);

        prefs = getSharedPreferences("mysettings", MODE_PRIVATE);

        // инициализируем звуки и загружаем
        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new TermsSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.sound5, 1);

        Button termsButton = findViewById(R.id.btnOk);
        termsButton.setVisibility(View.VISIBLE);

        termsButton.setOnClickListener(new ActionButtonClickListener(1, this, termsButton));

        // A setting stored as 1 hides the button; a missing key or any other value keeps it
        // visible.
        if (prefs.contains("termsofuse")) {
            if (prefs.getInt("termsofuse", 0) == 1) {
                termsButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // освобождаем звуки
        if (soundPool != null) soundPool.release();
        super.onDestroy();
    }
}
