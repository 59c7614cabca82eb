/*
 * Main menu screen whose buttons play a click sound, usually log an analytics event, and then
 * start another screen or open an external page. onCreate sets up the shared fields the click
 * handlers read: the analytics instance, the sound pool, the useVk flag, and the mode and server
 * values taken from the launching intent.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class MenuActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public MenuActivity menuActivity;
    public View rootView;
    public boolean useVk;
    public ProgressBar progressBar;
    public FirebaseAnalytics analytics;
    public Button titleButton;
    public int mode;
    public int serverId;
    /*********************************Звуки***********************************************/
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        menuActivity = this;
        rootView = findViewById(R.id.menu_activity_root);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*********************************************Аналитика*********************************************/
        analytics = FirebaseAnalytics.getInstance(this);
        // eventParams is declared further down, but as an instance field initialiser it is already
        // set before onCreate runs.
        analytics.logEvent("open_menu_activity", eventParams);
        /*********************************Настройка звуков***********************************************/
        soundPool = new SoundPool.Builder().build();
        // Load status 0 means success. Clicks stay silent until then, and the snackbar is skipped
        // if the activity is finishing.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (status == 0) {
                soundEnabled = true;
                if (!isFinishing()) {
                    Snackbar.make(rootView,getResources().getString(R.string.sound_enable), BaseTransientBottomBar.LENGTH_LONG).show();
                }
            }
        });
        soundId = soundPool.load(this, R.raw.click_sound, 1);
        /*********************************Локали***********************************************/
        if (Locale.getDefault().toString().equals("")) {
            useVk = true;
        }
        Intent dataFromMain = getIntent();
        // mode defaults to DEFAULT_VALUE (0), and only mode 1 changes behaviour, in
        // onPrivacyMenuClick.
        mode = dataFromMain.getIntExtra("",DEFAULT_VALUE);
        /*****************************Передаем сервер********************************/
        serverId = dataFromMain.getIntExtra("server",1);
        /*********************************Название меню***********************************************/
        titleButton = findViewById(R.id.title_button);
        String title = getResources().getString(R.string.short_app_name) + " " + getResources().getString(R.string.app_version);
        titleButton.setText(title);
        progressBar = findViewById(R.id.progressBar);
    }

    public final Bundle eventParams = new Bundle();

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays at 12% volume with priority 1, no loop and normal rate. Nothing plays until
            // the sound has loaded.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1);
        }
    }

    public void onGroupMenuClick(View view) {
        playClickSound();
        analytics.logEvent("open_group_activity", eventParams);
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // useVk is set in onCreate from the default locale and picks which of two group pages
            // the browser opens.
            if (useVk) {
                browserIntent.setData(Uri.parse("https://vk.com/example_group"));
            } else {
                browserIntent.setData(Uri.parse("https://www.facebook.com/example.page"));
            }
            startActivity(browserIntent);
        } catch (ActivityNotFoundException exception) {
        }
    }

    public void onTechPodderzhkaClick(View view) {
        playClickSound();
        analytics.logEvent("open_tech_activity", eventParams);
        Intent i = new Intent(this,SupportActivity.class);
        startActivity(i);
    }

    public void onProfileClick(View view) {
        playClickSound();
        analytics.logEvent("open_profile_activity", eventParams);
        Intent intent = new Intent(menuActivity,MyProfileActivity.class);
        // The server value received in onCreate is passed on unchanged.
        intent.putExtra("server",serverId);
        startActivity(intent);
    }

    /**
     * Unlike most handlers, this one logs no analytics event.
     */
    public void onAdsDeleteClick(View view) {
        playClickSound();
        Intent intent = new Intent(this,PayActivity.class);
        startActivity(intent);
    }

    public void onTellMenuClick(View view) {
        // The progress bar becomes visible before a new thread starts the Runnable built from this
        // activity and the value 4. That work runs off the UI thread while the bar shows the tap
        // was taken.
        progressBar.setVisibility(View.VISIBLE);
        playClickSound();
        analytics.logEvent("open_tell_activity", eventParams);
        new Thread(new com.google.android.exoplayer2.ui.v(this,4)).start();
    }

    public void onTermsOfUseMenuClick(View view) {
        playClickSound();
        Intent intent = new Intent(menuActivity,TermsOfUseActivity.class);
        startActivity(intent);
    }

    public void onOurAppsClick(View view) {
        playClickSound();
        try {
            // Nothing happens while the activity is finishing. A BadTokenException or a missing
            // browser is caught and ignored.
            if (!menuActivity.isFinishing()) {
                analytics.logEvent("open_our_apps", eventParams);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getResources().getString(R.string.our_apps_url)));
                startActivity(browserIntent);
            }
        } catch (WindowManager.BadTokenException | ActivityNotFoundException exception) {
        }
    }

    public void onPrivacyMenuClick(View view) {
        playClickSound();
        analytics.logEvent("open_privacy_activity", eventParams);
        Intent intent = new Intent(this,PrivacyActivity.class);
        // Mode 1 is forwarded to the privacy screen under the same extra key it was read from.
        if (mode == 1) intent.putExtra("",1);
        startActivity(intent);
    }

    public void onSettingsMenuClick(View view) {
        playClickSound();
        analytics.logEvent("open_settings_activity", eventParams);
        Intent i = new Intent(this,PreferenceActivity.class);
        startActivity(i);
    }

    public void onAboutMenuClick(View view) {
        playClickSound();
        analytics.logEvent("open_about_activity", eventParams);
        Intent i = new Intent(this,AboutActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        // Closes the menu right after starting the click sound.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the sound pool loaded in onCreate.
        soundPool.release();
    }
}
