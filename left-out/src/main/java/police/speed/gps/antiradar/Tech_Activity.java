/*
 * Shows a support screen with ten user and ten admin text rows, a message input and a send button
 * handled by SendClickListener. On creation it wires the views and a click sound, then posts a
 * multipart form to the backend with a device-derived user number and a locale flag. The reply is
 * handled asynchronously by UserLoadCallback. The click sound plays only while soundEnabled is
 * true, and the SoundPool is released in onDestroy.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.Locale;

import listeners.SendClickListener;
import listeners.SoundLoadListener;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public class Tech_Activity extends AppCompatActivity {
    public TextView user1Text, user2Text, user3Text, user4Text, user5Text, user6Text, user7Text, user8Text, user9Text, user10Text;
    public TextView admin1Text, admin2Text, admin3Text, admin4Text, admin5Text, admin6Text, admin7Text, admin8Text, admin9Text, admin10Text;
    public EditText messageInput;
    public String userName, supportTitle, pendingText = "";
    public static final int sessionFlag = 0;

    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;

    // Derives a numeric user id from the digits of ANDROID_ID and the device serial.
    public static String computeDeviceNumber(Tech_Activity activity) {
        long androidId = 0;
        long serialId = 0;
        // Non-digit characters are stripped before parsing; an id with no digits, or too many for
        // a long, throws NumberFormatException, which is swallowed and leaves that part at 0.
        try {
            androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) != null
                    ? Long.parseLong(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""))
                    : 0;
        } catch (NumberFormatException ignored) {}
        try {
            // A null serial is taken as 0 without parsing.
            serialId = Build.SERIAL != null
                    ? Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""))
                    : 0;
        } catch (NumberFormatException ignored) {}
        // With both parts 0 the result is 9000000 + 4 * 300 - 2678 = 8998522; each extra unit of
        // the summed ids adds 4.
        return String.valueOf(9000000 + 4 * (androidId + serialId + 300) - 2678);
    }

    /**
     * Set to 1 only when the default locale string is exactly ru_RU and otherwise left at 0; it is
     * sent as the pay_status form field.
     */
    public int russianLocale;

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays at 0.12 volume on both channels, with priority 1, no loop and normal rate.
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    @Override
    public final void onBackPressed() {
        // Plays the click, if enabled, before closing the activity.
        Tech_Activity.this.playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tech_activity);

        if (java.util.Locale.getDefault().toString().equals("ru_RU")) {
            russianLocale = 1;
        }

        user1Text = findViewById(R.id.textUser1);
        user2Text = findViewById(R.id.textUser2);
        user3Text = findViewById(R.id.textUser3);
        user4Text = findViewById(R.id.textUser4);
        user5Text = findViewById(R.id.textUser5);
        user6Text = findViewById(R.id.textUser6);
        user7Text = findViewById(R.id.textUser7);
        user8Text = findViewById(R.id.textUser8);
        user9Text = findViewById(R.id.textUser9);
        user10Text = findViewById(R.id.textUser10);

        admin1Text = findViewById(R.id.textAdmin1);
        admin2Text = findViewById(R.id.textAdmin2);
        admin3Text = findViewById(R.id.textAdmin3);
        admin4Text = findViewById(R.id.textAdmin4);
        admin5Text = findViewById(R.id.textAdmin5);
        admin6Text = findViewById(R.id.textAdmin6);
        admin7Text = findViewById(R.id.textAdmin7);
        admin8Text = findViewById(R.id.textAdmin8);
        admin9Text = findViewById(R.id.textAdmin9);
        admin10Text = findViewById(R.id.textAdmin10);

        Button sendButton = findViewById(R.id.otpravitButton);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        sendButton.setOnClickListener(new SendClickListener(this, 2));

        userName = getResources().getString(R.string.user_name);
        supportTitle = getResources().getString(R.string.title_support) + ": ";

        // The upload runs last, after russianLocale has been decided, because the form reads that
        // field when it is built.
        new UserUploader().upload();
    }

    @Override
    public final void onResume() {
        super.onResume();
        GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public final String capitalizeFirst(String input) {
        // Empty input yields an empty string, and a string that already starts upper case is
        // returned unchanged; a null input throws NullPointerException.
        if (input.length() == 0) return "";
        char first = input.charAt(0);
        if (Character.isUpperCase(first)) return input;
        return Character.toUpperCase(first) + input.substring(1);
    }

    public final class UserUploader {
        public OkHttpClient httpClient = new OkHttpClient();

        private Tech_Activity activity() {
            return Tech_Activity.this;
        }

        public void upload() {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            // Two form fields are sent: the derived device number and the locale flag as 0 or 1.
            formBuilder.addFormDataPart("user_id", computeDeviceNumber(activity()));
            formBuilder.addFormDataPart("pay_status", String.valueOf(activity().russianLocale));
            MultipartBody body = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://backend.example/users/load_user_tech.php");
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();
            OkHttpClient httpClient = this.httpClient;
            // The call is enqueued, so the request runs off the main thread and its result reaches
            // UserLoadCallback later.
            new RealCall(httpClient, request, false).enqueue(new UserLoadCallback(this));
        }
    }

    public final class ClientHolder {
        public OkHttpClient httpClient = new OkHttpClient();
    }
}
