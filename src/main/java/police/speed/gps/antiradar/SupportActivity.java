/*
 * Support screen. On creation it binds its labels, loads a click sound and wires the send button.
 * It then immediately posts a multipart request to the site's support script, carrying the device
 * user id and a Russian-locale flag, and SupportLoadCallback handles the reply off the UI thread.
 * The SoundPool serves both the back press and playClickSound, and is released in onDestroy.
 */
package police.speed.gps.antiradar;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class SupportActivity extends AppCompatActivity {

    public SupportActivity activity;
    public View loadingView;
    public String baseUrl;
    public SoundPool soundPool;
    /**
     * playClickSound plays only while this is true; onDestroy clears it before the pool is
     * released.
     */
    public boolean soundEnabled;
    public int soundId;
    public String requestText;
    /**
     * 1 only when the default locale string is exactly ru_RU, else 0; it is sent to the server as
     * ru_status.
     */
    public int russianFlag;
    public TextView speedLabel;
    public TextView signalLabel;
    public TextView limitLabel;
    public TextView statusLabel;
    public TextView distanceLabel;
    public TextView timeLabel;
    public TextView cityLabel;
    public TextView countryLabel;
    public TextView nameLabel;
    public TextView emailLabel;
    public TextView phoneLabel;
    public TextView addressLabel;
    public TextView roadLabel;
    public TextView directionLabel;
    public TextView dateLabel;
    public TextView errorLabel;
    public EditText messageInput;
    public TextView hintLabel;
    public TextView valueLabel;
    public TextView headerLabel;
    public TextView footerLabel;
    public String title;
    public String labelPrefix;

    public SupportActivity() {
        this.requestText = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support);

        activity = this;

        loadingView = findViewById(R.id.requestContentLayout);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Определяем локаль
        if (Locale.getDefault().toString().equals("ru_RU")) russianFlag = 1;

        speedLabel = findViewById(R.id.speed);
        limitLabel = findViewById(R.id.maxspeed);
        distanceLabel = findViewById(R.id.distance);
        timeLabel = findViewById(R.id.time);
        cityLabel = findViewById(R.id.city);
        countryLabel = findViewById(R.id.country);
        roadLabel = findViewById(R.id.roads);
        directionLabel = findViewById(R.id.direction);
        signalLabel = findViewById(R.id.signalcount);
        statusLabel = findViewById(R.id.status);
        nameLabel = findViewById(R.id.name);
        emailLabel = findViewById(R.id.email);
        phoneLabel = findViewById(R.id.phone);
        addressLabel = findViewById(R.id.address);
        dateLabel = findViewById(R.id.date);
        errorLabel = findViewById(R.id.errortext);
        hintLabel = findViewById(R.id.hint);
        valueLabel = findViewById(R.id.value);
        headerLabel = findViewById(R.id.header);
        footerLabel = findViewById(R.id.footertext);
        Button sendButton = findViewById(R.id.btnSend);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SupportSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.sound5, 1);

        // baseUrl and russianFlag must be set before SupportLoader is created below, because its
        // constructor sends the request straight away and reads both.
        baseUrl = getResources().getString(R.string.app_site);
        sendButton.setOnClickListener(new MultiActionClickListener(this, 1));

        title = getResources().getString(R.string.menu_support);
        labelPrefix = getResources().getString(R.string.speed) + ": ";
        // The instance is not kept; constructing it is what starts the load.
        new SupportLoader();
    }

    @Override
    public final void onBackPressed() {
        // использование звука при нажатии кнопки
        playClickSound();
        finish();
    }

    @Override
    protected void onDestroy() {
        soundEnabled = false;
        // The null check covers an onCreate that stopped before the pool was built.
        if (soundPool != null) soundPool.release();
        super.onDestroy();
    }

    /**
     * проигрывание звука
     */
    public final void playClickSound() {
        // Volume 0.12 on both channels, priority 1, no loop, normal rate; nothing plays while
        // soundEnabled is false.
        if (soundEnabled) soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
    }

    /**
     * Pairs this activity with the shared ApiClient OkHttp client.
     */
    public final class SupportClientHolder {
        public final SupportActivity activity = SupportActivity.this;
        public final OkHttpClient client = ApiClient.client;
    }

    /**
     * Builds and enqueues the support request as soon as it is constructed, using the outer
     * activity's baseUrl, russianFlag and content resolver.
     */
    public final class SupportLoader {
        public final SupportActivity activity = SupportActivity.this;
        public final OkHttpClient client = ApiClient.client;

        public SupportLoader() {
            loadData();
        }

        /**
         * Загрузка технической поддержки
         */
        public void loadData() {
            SupportActivity activity = getActivity();
            // создаем объект построителя запроса
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            // устанавливаем тип контента
            requestBuilder.setType(MultipartBody.FORM);
            // добавляем в запрос идентификатор пользователя
            requestBuilder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.getContentResolver()));
            // добавляем в запрос признак региона (определяется по локали)
            requestBuilder.addFormDataPart("ru_status", String.valueOf(activity.russianFlag));
            // создаем тело запроса
            MultipartBody reqBody = requestBuilder.build();
            // создаем построитель
            Request.Builder builder = new Request.Builder();
            // создаем запрос
            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.baseUrl,
                    "users/support/load_support_response.php", builder, reqBody);
            // вызываем запрос и обрабатываем ответ
            client.newCall(request).enqueue(new SupportLoadCallback(this));
        }

        private SupportActivity getActivity() {
            return SupportActivity.this;
        }

    }
}
