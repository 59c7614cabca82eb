/*
 * Serves as a menu screen in which each click handler plays a short click and then either opens
 * another activity in the app or hands a link to the system. The SoundPool is built and the click
 * sample loaded in onCreate, and soundEnabled gates every playback until that load completes.
 * russian, eeaUser and server are all set once in onCreate and read later by the handlers: russian
 * picks the group link, eeaUser goes to the privacy screen and server to the profile screen.
 * onDestroy clears soundEnabled and then releases the pool, so clicks that arrive later skip
 * playback.
 */
package police.speed.gps.antiradar;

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

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class Menu_Activity extends AppCompatActivity {

    public static final int MENU_CODE = 0;

    public Button butOurApps;
    public ProgressBar progressBar;
    public boolean russian;
    public int server, eeaUser;
    /**
     * One empty Bundle is created once and reused for every firebaseAnalytics call in this class.
     * Nothing is ever put into it here.
     */
    public final Bundle analyticsBundle = new Bundle();

    public int clickSoundId;
    public SoundPool soundPool;
    public boolean soundEnabled;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.a(analyticsBundle, "open_menu_activity");

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundEnabled = true);
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        // Locale.toString joins language and country with an underscore, which gives the "ru_RU"
        // form compared below.
        String localeCode = Locale.getDefault().toString();
        // Only the exact locale "ru_RU" sets russian. Locales such as "ru_BY" or a bare "ru" keep
        // the other group link.
        if (localeCode.equals("ru_RU")) { this.russian = true; }

        Intent intent = getIntent();
        // Defaults to 0 and server to 1 when the caller passes no extras.
        eeaUser = intent.getIntExtra("eea_user", 0);
        server = intent.getIntExtra("server", 1);

        butOurApps = (Button) findViewById(R.id.button9);
        // The button label is two string resources joined by a single space.
        String help = getResources().getString(R.string.title_our_apps) + " "
                + getResources().getString(R.string.ads_text);
        butOurApps.setText(help);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void onProfileClick(View v) {
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_profile_activity");
        // Only the server value is passed on. The profile screen gets no eeaUser flag.
        Intent profileIntent= new Intent(Menu_Activity.this, My_Profile_Activity.class);
        profileIntent.putExtra("server", server);
        startActivity(profileIntent);
    }

    public void onTellMenuClick(View v) {
        progressBar.setVisibility(View.VISIBLE);
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_tell_activity");
        // The thread only posts back to the UI thread, so the progress bar is hidden and the
        // chooser opened on the main thread.
        Thread thread = new Thread(() -> runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is the store page for this app's own package, so it follows whatever
            // package id the app is installed under.
            share.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
            // A null chooser title leaves the heading to the system default.
            startActivity(Intent.createChooser(share, null));
        }));
        thread.start();
    }

    public void onPrivacyMenuClick(View v) {
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_privacy_activity");
        Intent intent = new Intent(this, Privacy_Activity.class);
        // The EEA flag is forwarded only when it is exactly 1.
        if(eeaUser == 1) {
            intent.putExtra("eea_user", 1);
        }
        startActivity(intent);
    }

    public void onAboutMenuClick(View v) {
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_about_activity");
        Intent intent = new Intent(this, About_Activity.class);
        startActivity(intent);
    }

    public void onTermsOfUseMenuClick(View v) {
        playClickSound();
        // This handler and onAdsDeleteClick are the only ones that make no firebaseAnalytics call
        // before starting their screen.
        Intent intent = new Intent(this, Terms_Of_Use_Activity.class);
        startActivity(intent);
    }

    public void onSettingsMenuClick(View v) {
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_settings_activity");
        Intent intent = new Intent(this, Preference_Activity.class);
        startActivity(intent);
    }

    public void onGroupMenuClick(View v) {
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_group_activity");
        // Without an app able to open web links, startActivity throws ActivityNotFoundException.
        // It is caught and only logged.
        try {
            Intent i = new Intent("android.intent.action.VIEW");
            // russian is fixed in onCreate, so a locale change while this activity lives does not
            // switch the link.
            if (russian) {
                i.setData(Uri.parse("https://vk.com/example_group"));
            } else {
                i.setData(Uri.parse("https://www.facebook.com/example.page"));
            }
            startActivity(i);
        }catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onTechPodderzhkaClick(View v) {
        playClickSound();
        firebaseAnalytics.a(analyticsBundle, "open_tech_activity");
        Intent intent = new Intent(this, Support_Activity.class);
        startActivity(intent);
    }

    public void onAdsDeleteClick(View v) {
        playClickSound();
        // Pay_Activity is started with no extras, so neither server nor eeaUser reaches it.
        Intent intent = new Intent(this, Pay_Activity.class);
        startActivity(intent);
    }

    public void onOurAppsClick(View v) {
        playClickSound();
        try {
            // No link is opened once the activity is finishing. A BadTokenException from a window
            // that is going away, or a missing browser, is ignored.
            if (!isFinishing()) {
                // The firebaseAnalytics call sits inside the isFinishing check, so it is skipped
                // along with the link when the activity is closing.
                firebaseAnalytics.a(analyticsBundle, "open_our_apps");
                Intent i = new Intent("android.intent.action.VIEW");
                String uri = getResources().getString(R.string.url_our_apps);
                i.setData(Uri.parse(uri));
                startActivity(i);
            }
        } catch (android.view.WindowManager.BadTokenException | ActivityNotFoundException e) {
        }
    }

    public final void playClickSound() {
        if (soundEnabled) {
            // Silent until the click sample has finished loading.
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
        }
    }

    @Override
    protected void onDestroy() {
        soundEnabled = false;
        if (soundPool != null) {
            soundPool.release();
            // Setting the field to null makes the check above skip release if onDestroy runs
            // again.
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed(){
        // The click is started and finish follows at once. onDestroy later releases the pool.
        playClickSound();
        finish();
    }
}
