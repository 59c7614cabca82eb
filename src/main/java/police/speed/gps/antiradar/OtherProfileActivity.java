/*
 * Shows another user's profile, whose id and server choice arrive in the launching Intent.
 * onCreate binds the views, picks the server base URL and shows the terms dialog until the
 * "termsofuse" preference equals 1, then calls loadProfile. loadProfile reads the stored block
 * list from the same preferences. For a blocked user it hides every profile view and shows a
 * blocked message; otherwise it shows the views and enqueues a multipart POST with the user id on
 * the shared OkHttp client, and the answer goes to ProfileCallback. A short click sound from
 * SoundPool plays on back press once the sample has loaded.
 */
package police.speed.gps.antiradar;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.media.fi;
import com.mbridge.msdk.config.dynamic.baseview.b;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;

public class OtherProfileActivity extends AppCompatActivity {
    /**
     * Zero constant reused as the preferences mode and the sound loop count, and, plus one, as the
     * sound priority.
     */
    public static final int FLAG_NONE = 0;
    public OtherProfileActivity activity;
    public View rootView;
    /**
     * Set only by the SoundPool load callback, so clicks before the sample is ready play nothing;
     * cleared again in onDestroy.
     */
    public boolean soundEnabled;
    public SoundPool soundPool;
    public int soundId;

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays the loaded sample at 0.12 volume on both channels, with priority 1, loop 0 (no
            // repeat) and normal rate 1.0.
            soundPool.play(soundId, 0.12F, 0.12F, FLAG_NONE + 1, FLAG_NONE, 1.0F);
        }
    }

    public TextView profileNameText;
    public TextView profileInfoText;
    public TextView profileDetailText;
    public TextView profileLabelText;
    public ImageView avatarImage;

    public TextView profileValueText;
    public TextView profileExtraText;
    public TextView profileTagText;
    public TextView profileMetaText;

    public TextView profileStatusText;

    public ProgressBar loadingProgress;

    /**
     * Filled by loadProfile from the "blockuserid" string set. It stays null when that key was
     * never written, and loadProfile then treats the user as not blocked.
     */
    public long[] blockedUserIds; // массив ид заблокированых людей

    public SharedPreferences settings;

    public String serverBaseUrl;

    public int hasAvatar;

    public String userId;
    public boolean blocked;

    public String selectedUserId;

    /**
     * When true, the next onResume clears it and shows the terms dialog again if the terms are
     * still not accepted.
     */
    public boolean termsPending;

    public Button actionButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_profile);
        activity = this;
        rootView = findViewById(R.id.constraintLayout);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundEnabled = true;

            }
        });
        // Loading is asynchronous: the id comes back at once, but playback waits until the load
        // callback above sets soundEnabled.
        soundId = soundPool.load(this, R.raw.press, 1);
// определение кнопки
        actionButton = (Button) findViewById(R.id.actionButton);
// подключения объекта настройки
        settings = getSharedPreferences("mysettings", FLAG_NONE);
// получения Intent
        Intent intent = getIntent();
// загрузка данных из Intent
        int server = intent.getIntExtra("server", 1);
        // loadProfile parses this as a long, so a missing extra (null) or a non-numeric id makes
        // Long.parseLong throw there.
        userId = intent.getStringExtra("user_id");
        // The "server" extra defaults to 1; any value other than 1 or 2 leaves serverBaseUrl unset
        // (null).
        String server1 = getResources().getString(R.string.server1);
        String server2 = getResources().getString(R.string.server2);
//вибираю путь с сервера
        if (server == 1) {
            serverBaseUrl = server1;
        } else if (server == 2) {
            serverBaseUrl = server2;
        }

        // The dialog appears when the key is absent or holds anything but 1, so only an explicit
        // stored 1 counts as accepted.
        if (!(settings.contains("termsofuse")) || !(settings.getInt("termsofuse", FLAG_NONE) == 1)) {
            showTermsDialog();
        }

        profileNameText =
                findViewById(R.id.profileNameText);
        profileInfoText =
                findViewById(R.id.profileInfoText);
        profileDetailText =
                findViewById(R.id.profileDetailText);
        profileLabelText =
                findViewById(R.id.profileLabelText);
        // profileStatusText is bound to the generic textView. It is not hidden in the blocked
        // branch, because that branch writes the blocked message into it.
        profileStatusText =
                findViewById(R.id.textView);
        profileValueText =
                findViewById(R.id.profileValueText);
        profileExtraText =
                findViewById(R.id.profileExtraText);
        profileTagText =
                findViewById(R.id.profileTagText);
        profileMetaText =
                findViewById(R.id.profileMetaText);
//привязка переменной к позиции аватара
        avatarImage =
                findViewById(R.id.avatarImage);
//привязка переменной к позиции прогресбара
        loadingProgress =
                findViewById(R.id.progressBar);
//вывод дисиетельном вид ProgressBar
        loadingProgress.setVisibility(View.VISIBLE);
        // loadProfile reads the views and settings bound above, so it must stay after them.
        loadProfile();
    }

    public final void loadProfile() {
        // Only the key's presence is checked; an empty stored set yields a zero-length array that
        // matches no id. Each entry must be a decimal number or Long.parseLong throws. Example:
        // {"42","7"} becomes [42, 7] in HashSet iteration order, which does not matter because
        // only membership is tested.
        if (settings.contains("blockuserid")) { // загрузка списка блокировки
            Set<String> storedIds = new HashSet<>();
            storedIds = settings.getStringSet("blockuserid", storedIds);
            blockedUserIds = new long[storedIds.size()];
            int index = 0;
            for (String blockuserid : storedIds) {
                blockedUserIds[index] = Long.parseLong(blockuserid);
                ++index;
            }
        }
        long otherUserId;
        // Parsed once into a local so the lambda below can capture it.
        otherUserId = Long.parseLong(userId);
// сравнивает id пользователей загруженные выше с индефикатором пользователя
        blocked = blockedUserIds != null && Arrays.stream(blockedUserIds).anyMatch(i -> i == otherUserId);
        if (!blocked) {
            // Отображение данных
            profileNameText.setVisibility(View.VISIBLE);
            profileInfoText.setVisibility(View.VISIBLE);
            profileDetailText.setVisibility(View.VISIBLE);
            profileLabelText.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            profileValueText.setVisibility(View.VISIBLE);
            profileExtraText.setVisibility(View.VISIBLE);
            profileTagText.setVisibility(View.VISIBLE);
            profileMetaText.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            // ProfileLoader carries this activity together with the shared ApiClient client, and
            // the callback below receives it.
            ProfileLoader clientHolder = new ProfileLoader();
            //вибираю путь с сервера +создаю пост
            MultipartBody requestBody =
                    new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("user_id", userId)
                            .build();
            Request.Builder requestBuilder = new Request.Builder();
            Request request = androidx.media3.common.text.a.b(new StringBuilder(), serverBaseUrl,
                    "users/profiles/load_other_profile.php", requestBuilder, requestBody);
            // enqueue returns immediately and runs the POST on OkHttp's background threads. The
            // result, success or failure, arrives in ProfileCallback, so nothing after this line
            // can use the profile data.
            clientHolder.client.newCall(request).enqueue(new ProfileCallback(clientHolder));
        } else {
            // Не отображай данные
            profileNameText.setVisibility(View.GONE);
            profileInfoText.setVisibility(View.GONE);
            profileDetailText.setVisibility(View.GONE);
            profileLabelText.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            profileValueText.setVisibility(View.GONE);
            profileExtraText.setVisibility(View.GONE);
            profileTagText.setVisibility(View.GONE);
            profileMetaText.setVisibility(View.GONE);
            // The blocked branch never contacts the server and also hides the progress bar.
            loadingProgress.setVisibility(View.GONE);
            profileStatusText.setText(getResources().getString(R.string.profile_blocked));
        }
        // The avatar and action button listeners are attached in both branches, including for a
        // blocked profile.
        avatarImage.setOnClickListener(new fi(this, 4));

        actionButton.setOnClickListener(new b(this, 1));
    }

    public final class ProfileLoader {
        /**
         * Captures the enclosing activity, which is available because the class is an inner
         * (non-static) class.
         */
        public final OtherProfileActivity activity = OtherProfileActivity.this;
        public final OkHttpClient client;

        {
            // Instance initializer: every ProfileLoader reuses the single static client from
            // ApiClient rather than building its own.
            client = ApiClient.httpClient;
        }
    }

    /**
     * Same shape as ProfileLoader: the enclosing activity plus the shared ApiClient client.
     */
    public final class ProfileRefresher {
        public final OtherProfileActivity activity = OtherProfileActivity.this;
        public final OkHttpClient client;

        {
            client = ApiClient.httpClient;
        }
    }

    public final void showTermsDialog() {
        // создание диалогового окна.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Inflated with no parent; setView below places it inside the dialog.
        final View dialog_view = View.inflate(activity, R.layout.layout_terms, null);

        final CheckBox checkBox = dialog_view.findViewById(R.id.checkBox);
        final TextView textView = dialog_view.findViewById(R.id.button);
        // установка заголовка
        alert.setView(dialog_view);
        alert.setTitle(R.string.action_terms_of_use)
                .setMessage(R.string.terms_description)
// установка положительной (согласие) панели действий
                .setPositiveButton(R.string.terms_agree,
                        new MessageDialogDismissListener(1))
                .setCancelable(false);
        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // it closes only through its listeners.
        AlertDialog dialog = alert.create();
        // show() must come before getButton below: the dialog's buttons exist only once it has
        // been created, and getButton returns null before that.
        dialog.show();

        // The clickable text inside the custom layout gets its own listener, which receives this
        // activity and the dialog.
        textView.setOnClickListener(new TermsDialogClickListener(this, dialog, 1));
// установка слушателя нажатий на положительную панель
// действий, чтоб предотвратить закрытия диалогового окна
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new TermsCheckboxClickListener(
                this,
                checkBox, dialog, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is read and reset together, so each time it is set the terms check runs once.
        if (termsPending) {
            termsPending = false;
            if (!(settings.contains("termsofuse")) || !(settings.getInt("termsofuse", FLAG_NONE) == 1)) {
                showTermsDialog();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
// закрываю активити
        finish();
    }

    @Override
    public final void onDestroy() {
        // Cleared before release, so a late playClickSound call does not reach the released pool.
        soundEnabled = false;
        soundPool.release();
        super.onDestroy();
    }
}
