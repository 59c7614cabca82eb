/*
 * Runs a support screen. onCreate binds ten user and ten admin text views, a message field and a
 * send button. It then posts a form with a derived user id and a locale flag to a server, and
 * SupportResponseCallback handles the reply. generateUserId builds the id from the device's
 * ANDROID_ID and serial. The inner ResponseLoader owns the HTTP client used for that request.
 * SendMessageClickListener, given this activity, handles the send button.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import calls.CallFactory;
import listeners.SendMessageClickListener;
import listeners.SupportSoundLoadListener;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Support_Activity extends AppCompatActivity{

    public static final int DEFAULT_CODE = 0;

    /**
     * 1 when the default locale is exactly ru_RU, otherwise 0. Sent as the ru_status form field.
     */
    public int ruStatus;

    public SoundPool sp;
    public int clickId;
    public boolean soundOn;

    public String user_name;
    public String title;

    public EditText editTextNewMessage;

    public TextView userTextView1, userTextView2, userTextView3, userTextView4, userTextView5, userTextView6, userTextView7,
    userTextView8, userTextView9, userTextView10;

    public TextView adminTextView1, adminTextView2, adminTextView3, adminTextView4, adminTextView5, adminTextView6, adminTextView7,
    adminTextView8, adminTextView9, adminTextView10;

    public String mes = "";

    public final class ClientHolder {

        public final OkHttpClient httpClient = new OkHttpClient();

    }

    /**
     * An inner class, so each instance is tied to the Support_Activity that created it.
     * getActivity returns that outer instance to the static request method.
     */
    public final class ResponseLoader {

        public final OkHttpClient httpClient = new OkHttpClient();

        /**
         * Builds a multipart form with user_id from generateUserId and ru_status as 0 or 1, POSTs
         * it, and enqueues the call with a SupportResponseCallback holding the same loader.
         */
        public static void requestSupportResponse(ResponseLoader mainActivityUP) {

            MultipartBody.Builder body_VPS = new MultipartBody.Builder();

            body_VPS.setType(MultipartBody.FORM);

            body_VPS.addFormDataPart("user_id", generateUserId(mainActivityUP.getActivity()));

            body_VPS.addFormDataPart("ru_status", String.valueOf(mainActivityUP.getActivity().ruStatus));

            MultipartBody requestBody = body_VPS.build();

            Request.Builder builder = new Request.Builder();
            builder.url("https://server.example/app/v2/users/support/load_support_response.php");
            Request request = builder.method("POST", requestBody).build();

            OkHttpClient client = mainActivityUP.httpClient;
            CallFactory.newCall(client, client, request, false).enqueue(new SupportResponseCallback(mainActivityUP));

        }

        private Support_Activity getActivity() {
            return Support_Activity.this;
        }

    }

    /**
     * Keeps only the digits of ANDROID_ID and Build.SERIAL, parses each as a long, and combines
     * them as ((a + s + 300) * 4 - 2678) + 9000000. Example: an ANDROID_ID of "1a2b3" gives 123
     * and a serial with no digits gives 0, so the result is (423 * 4 - 2678) + 9000000 = 8999014.
     */
    public static String generateUserId(Support_Activity supportActivity) {
        long android_id = 0;
        long deviceSerial = 0;
        try {
            if (Settings.Secure.getString(supportActivity.getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                // A value with no digits leaves an empty string, and a digit run too long for a
                // long also fails to parse. In both cases the NumberFormatException is caught and
                // that part stays 0.
                android_id = Long.parseLong(Settings.Secure.getString(supportActivity.getContentResolver(),
                        Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ignored) {
        }
        try {
            String partA = android.os.Build.SERIAL;
            if (partA != null) {
                deviceSerial = Long.parseLong(partA.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ignored) {
        }

        // With both parts 0, the result is (1200 - 2678) + 9000000 = 8998522.
        return String.valueOf((((android_id + deviceSerial + 300) * 4) - 2678) + 9000000);
    }

    /**
     * Uppercases only the first character, so "support" becomes "Support". A word that already
     * starts in uppercase is returned unchanged, and an empty word returns "".
     */
    public static String capitalizeFirst(String word) {
        if (word.length() == 0) {
            return "";
        }
        // извлекаем первый символ и преобразуем его в заглавную букву
        char c = word.charAt(0);
        if (Character.isUpperCase(c)) {
            return word;
        }
        c = Character.toUpperCase(c);
        return c + word.substring(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.support_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Locale.getDefault().toString().equals("ru_RU")) {
            this.ruStatus = Support_Activity.DEFAULT_CODE + 1;
        }

        userTextView1 = findViewById(R.id.textUser1);
        userTextView2 = findViewById(R.id.textUser2);
        userTextView3 = findViewById(R.id.textUser3);
        userTextView4 = findViewById(R.id.textUser4);
        userTextView5 = findViewById(R.id.textUser5);
        userTextView6 = findViewById(R.id.textUser6);
        userTextView7 = findViewById(R.id.textUser7);
        userTextView8 = findViewById(R.id.textUser8);
        userTextView9 = findViewById(R.id.textUser9);
        userTextView10 = findViewById(R.id.textUser10);


        adminTextView1 = findViewById(R.id.textAdmin1);
        adminTextView2 = findViewById(R.id.textAdmin2);
        adminTextView3 = findViewById(R.id.textAdmin3);
        adminTextView4 = findViewById(R.id.textAdmin4);
        adminTextView5 = findViewById(R.id.textAdmin5);
        adminTextView6 = findViewById(R.id.textAdmin6);
        adminTextView7 = findViewById(R.id.textAdmin7);
        adminTextView8 = findViewById(R.id.textAdmin8);
        adminTextView9 = findViewById(R.id.textAdmin9);
        adminTextView10 = findViewById(R.id.textAdmin10);

        Button otpravit_button = findViewById(R.id.otpravitButton);

        sp = new SoundPool.Builder().build();

        sp.setOnLoadCompleteListener(new SupportSoundLoadListener(this));

        clickId = sp.load(this, R.raw.click, 1);

        otpravit_button.setOnClickListener(new SendMessageClickListener(this));

        user_name = getResources().getString(R.string.user_name);
        title = getResources().getString(R.string.title_support) + ": ";

        // Sent last in onCreate, after every view and both strings are set, using a fresh inner
        // loader bound to this activity.
        ResponseLoader.requestSupportResponse(new ResponseLoader());
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sp.release();
    }

    public final void playClickSound() {
        if (soundOn) sp.play(clickId, 0.12f, 0.12f, 1, 0, 1);
    }

    @Override
    public final void onBackPressed() {

        if (soundOn) sp.play(clickId, 0.12f, 0.12f, 1, 0, 1);

        finish();

    }

}
