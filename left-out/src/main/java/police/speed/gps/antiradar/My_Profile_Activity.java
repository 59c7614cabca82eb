/*
 * Runs the user's profile screen. On start it posts a device-derived user id to the profile
 * server, and applyProfileJson turns a profile JSON reply into the counters, status line and
 * avatar. onSignInResult stores the Google account's name, email and id and posts them to create a
 * profile. A new avatar goes through a permission check, the image picker, a square crop and
 * compression to a cache file, then a multipart upload; the upload steps share the imageFile,
 * imagePath and imageReady fields. Profile, upload and avatar-image URLs are built from serverUrl,
 * which onCreate sets, so onCreate must run before any request.
 */
package police.speed.gps.antiradar;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.p2_2;
import androidx.appcompat.widget.u2_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.yandex.mobile.ads.impl.mx1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import accountstore.AccountStorage;
import checks.NullChecks;
import contracts.StartForResultContract;
import handlers.AvatarClickListener;
import handlers.DelayedProfileRunnable;
import handlers.ImageSelectCancelListener;
import handlers.ImageSelectOkListener;
import handlers.LoadProfileRunnable;
import handlers.NickClickListener;
import handlers.PickImageResultCallback;
import handlers.SignInClickListener;
import handlers.SignOutClickListener;
import handlers.SoundLoadListener;
import handlers.TermsAcceptClickListener;
import handlers.TermsOkListener;
import handlers.TermsReadClickListener;
import handlers.UploadProgressRunnable;
import http.HttpClient;
import http.HttpRequest;
import http.MediaType;
import http.MultipartForm;
import http.RequestBody;
import imageloader.BitmapTransformation;
import imageloader.CallHelper;
import imageloader.ImageCallback;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import permissioncheck.PermissionChecks;
import permissionrequest.PermissionRequests;
import results.SignInResultCallback;
import signin.AccountSignInClient;
import tasks.ResultTask;

public class My_Profile_Activity extends AppCompatActivity {

    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Private preferences file "mysettings". Its int key "termsofuse" equal to 1 marks the terms
     * as accepted. Any other value, or no key at all, makes onCreate and onResume show the terms
     * dialog.
     */
    public SharedPreferences settings;
    public TextView nickView;
    public TextView markerCountView;
    public TextView posConfirmView;
    public TextView posConfirmMyMarkerView;
    public TextView posLikeView;
    public TextView posLikeMyMarkerView;
    public TextView myRateView;
    public ImageView avatarView;
    public TextView myStatusView;
    public EditText nickEditText;
    public ProgressBar progressBar;
    public Toast toast;

    public static final class PlaceholderToast extends Toast {
        public static final int NONE;

        static {
            NONE = 0;
        }

        protected PlaceholderToast() {
            super(null);
        }
    }
    /**
     * Both are read in onCreate. applyProfileJson joins them around the thanked user's name, with
     * one space on each side.
     */
    public String thankedNickFormat;
    public String thankedMarkerText;
    /**
     * Base for every profile script path and for the small avatar URL. It stays null when the
     * intent's "server" extra is neither 1 nor 2.
     */
    public String serverUrl;

    public AccountSignInClient signInClient;
    public SignInButton signInButton;
    public Button signOutButton;
    public TextView deleteAccountView;
    public GoogleSignInAccount account;
    public String userName;
    public String userEmail;
    public String userAccountId;
    /**
     * onStart clears this on its first run. That means the signed-in profile load in onStart
     * happens at most once per activity instance.
     */
    public boolean initialSignInCheck = true;
    public boolean signedIn;

    /**
     * When imageReady is true, the upload tasks send imageFile as it is. When it is false, they
     * first crop imagePath into a new thumbnail. In both cases the extension of imagePath decides
     * the uploaded file's extension.
     */
    public File imageFile;
    public String imagePath;
    public boolean imageReady;
    /**
     * Set to 1 only when loadAvatar's image request succeeds. A failed load leaves it unchanged.
     */
    public int avatarLoaded;
    public SoundPool soundPool;
    /**
     * playClickSound does nothing while this is false.
     */
    public boolean soundEnabled;
    public int clickSoundId;
    /**
     * onCreate assigns both launchers, and pickImage relies on pickImageLauncher, so no avatar
     * pick can happen before onCreate has run.
     */
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher signInLauncher;
    public boolean termsCheckPending;
    public boolean profileFlag;

    /**
     * Each holder and task class creates its own HttpClient, so every request object carries a
     * separate client into its callback.
     */
    public final class ProfileLoadHolder {
        public final HttpClient client = new HttpClient();
    }

    public final class ImageRequestHolder {
        public final HttpClient client = new HttpClient();
    }

    public final class ProfileRequestHolder {
        public final HttpClient client = new HttpClient();
    }

    /**
     * Used for the preview in showImageSelectDialog. It cuts the largest centred square from the
     * bitmap, then scales it to 550 by 550 pixels.
     */
    public static final class SquareScaleTransform implements BitmapTransformation {
        @Override
        public final Bitmap transform(Bitmap bitmap) {
            // For an 800x600 input the side is 600 and the crop starts at x=100, y=0.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

            Bitmap source = Bitmap.createBitmap(
                    bitmap,
                    (bitmap.getWidth() - size) / 2,
                    (bitmap.getHeight() - size) / 2,
                    size,
                    size
            );

            // createBitmap may return the input itself when the crop covers the whole bitmap. The
            // input is recycled only when a separate bitmap was made, so the bitmap still in use
            // is never recycled.
            if (source != bitmap) {
                bitmap.recycle();
            }

            // The source is already square, so scaling keeps the proportions. Passing false turns
            // off bilinear filtering.
            return Bitmap.createScaledBitmap(source, 550, 550, false);
        }

        @Override
        public final void release() {}
    }

    /**
     * Downloads a bitmap from a URL and hands it to saveAndUpload. If the download or the save
     * fails, it falls back to reloading the signed-in profile.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DownloadAvatarTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            // Only the first parameter is used, as the image URL.
            String url = ((String[]) params)[0];
            Bitmap avatarBitmap;

            // This runs on AsyncTask's worker thread. Any failure while opening, reading or
            // decoding gives null instead of an exception.
            try (InputStream in = new URL(url).openStream()) {
                avatarBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                avatarBitmap = null;
            }

            return avatarBitmap;
        }

        @Override
        public final void onPostExecute(Object result) {
            Bitmap avatarBitmap = (Bitmap) result;
            My_Profile_Activity activity = My_Profile_Activity.this;
            try {
                // A null bitmap is turned into an IOException. That way a failed decode and a
                // failed save in saveAndUpload both end in the same profile reload.
                if (avatarBitmap == null) {
                    throw new IOException("Avatar could not be decoded");
                }
                saveAndUpload(activity, avatarBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                LoadProfileTask.loadProfile(activity.new LoadProfileTask());
            }
        }
    }

    public final class LoadProfileTask {
        public final HttpClient client = new HttpClient();

        /**
         * Posts the profile reload for a signed-in user. Its reply goes to a
         * SignedInProfileCallback that holds this task, not to the LoadProfileCallback that
         * onStart uses for the signed-out case.
         */
        public static void loadProfile(LoadProfileTask task) {
            LoadProfileRunnable uiRunnable = new LoadProfileRunnable(1, task);
            My_Profile_Activity activity = task.getOuterActivity();
            // The runnable is posted before the request is built. When this is called from the UI
            // thread, such as from onPostExecute, runOnUiThread runs it at once.
            activity.runOnUiThread(uiRunnable);
            MultipartForm.Builder builder = new MultipartForm.Builder();
            builder.setType(MultipartForm.FORM);
            int defaultValue = My_Profile_Activity.DEFAULT_ZERO;
            // The form carries a single field, user_id, taken from getDeviceId.
            builder.addFormField("user_id", activity.getDeviceId());

            MultipartForm body = builder.build();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            p2_2.a(new StringBuilder(), activity.serverUrl, "users/profiles/load_my_profile.php", requestBuilder);
            requestBuilder.method("POST", body);
            HttpRequest request = requestBuilder.build();

            HttpClient client = task.client;
            CallHelper.newCall(client, client, request, false).enqueue(new SignedInProfileCallback(task));
        }

        private My_Profile_Activity getOuterActivity() {
            return My_Profile_Activity.this;
        }
    }

    public final class CreateProfileTask {
        public final HttpClient client = new HttpClient();

        /**
         * Called from onSignInResult after it has filled userName, userEmail and userAccountId.
         * Any of these that the account did not supply keeps its earlier value, which may be null,
         * and is sent as it is.
         */
        public static void submit(CreateProfileTask task) {
            MultipartForm.Builder builder = new MultipartForm.Builder();
            builder.setType(MultipartForm.FORM);
            int defaultValue = My_Profile_Activity.DEFAULT_ZERO;
            My_Profile_Activity activity = task.getOuterActivity();

            builder.addFormField("user_id", activity.getDeviceId());
            builder.addFormField("user_name", activity.userName);
            builder.addFormField("user_email", activity.userEmail);
            builder.addFormField("user_acc_id", activity.userAccountId);

            MultipartForm body = builder.build();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            p2_2.a(new StringBuilder(), activity.serverUrl, "users/profiles/create_my_profile.php", requestBuilder);
            requestBuilder.method("POST", body);
            HttpRequest request = requestBuilder.build();

            HttpClient client = task.client;
            CallHelper.newCall(client, client, request, false).enqueue(new CreateProfileCallback(task));
        }

        private My_Profile_Activity getOuterActivity() {
            return My_Profile_Activity.this;
        }
    }

    public final class UploadLargeImageTask {
        public ProgressDialog progressDialog;
        public final HttpClient client = new HttpClient();

        /**
         * Uploads the avatar to the large-image script. When no prepared file exists, it first
         * posts UploadProgressRunnable.
         */
        public static void uploadLargeImage(UploadLargeImageTask task) {
            My_Profile_Activity activity = task.getOuterActivity();
            if (!activity.imageReady) {
                activity.runOnUiThread(new UploadProgressRunnable(1, task));
            }

            // imageReady chooses between the file saveAndUpload already wrote and a new 250-pixel
            // crop of imagePath. Either way, a processed file is sent rather than the picked
            // picture.
            File file = activity.imageReady ? activity.imageFile : activity.cropAndSaveThumbnail(activity.imagePath, true);

            String imagePath = activity.imagePath;
            // For imagePath "/x/photo.jpeg" the extension is "jpeg", and the file name becomes the
            // device id plus ".jpeg". A path with no dot gives lastIndexOf -1, so the whole path
            // becomes the extension.
            String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            String fileName = activity.getDeviceId() + "." + extension;

            MultipartForm.Builder builder = new MultipartForm.Builder();
            builder.setType(MultipartForm.FORM);
            builder.addFilePart(fileName, RequestBody.create(file, MediaType.Companion.parse("image/*")));

            MultipartForm body = builder.build();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            p2_2.a(new StringBuilder(), activity.serverUrl, "users/profiles/upload_large_image_profile.php", requestBuilder);
            requestBuilder.method("POST", body);
            HttpRequest request = requestBuilder.build();

            HttpClient client = task.client;
            CallHelper.newCall(client, client, request, false).enqueue(new UploadLargeImageCallback(task));
        }

        private My_Profile_Activity getOuterActivity() {
            return My_Profile_Activity.this;
        }
    }

    public final class UploadSmallImageTask {
        public final HttpClient client = new HttpClient();

        /**
         * Does the same file choice and naming as uploadLargeImage, but posts to the small-image
         * script and shows no progress runnable. saveAndUpload calls it once imageReady is true.
         */
        public static void uploadSmallImage(UploadSmallImageTask task) {
            My_Profile_Activity activity = task.getOuterActivity();

            File file = activity.imageReady
                    ? activity.imageFile
                    : activity.cropAndSaveThumbnail(activity.imagePath, true);

            String imagePath = activity.imagePath;
            String ext = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            String fileName = activity.getDeviceId() + "." + ext;

            MultipartForm.Builder builder = new MultipartForm.Builder();
            builder.setType(MultipartForm.FORM);
            builder.addFilePart(fileName, RequestBody.create(file, MediaType.Companion.parse("image/*")));

            MultipartForm body = builder.build();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            p2_2.a(new StringBuilder(), activity.serverUrl, "users/profiles/upload_small_image_profile.php", requestBuilder);
            requestBuilder.method("POST", body);
            HttpRequest request = requestBuilder.build();

            HttpClient client = task.client;
            CallHelper.newCall(client, client, request, false).enqueue(new UploadSmallImageCallback(task));
        }

        private My_Profile_Activity getOuterActivity() {
            return My_Profile_Activity.this;
        }
    }

    /**
     * Used for the avatar in loadAvatar. It centre-crops to a square, then paints that square
     * through a circular mask onto a new bitmap of the same size.
     */
    public static final class CircleCropTransform implements BitmapTransformation {
        @Override
        public final Bitmap transform(Bitmap bitmap) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap squareBitmap = Bitmap.createBitmap(
                    bitmap,
                    (bitmap.getWidth() - size) / 2,
                    (bitmap.getHeight() - size) / 2,
                    size,
                    size
            );

            if (squareBitmap != bitmap) {
                bitmap.recycle();
            }

            // Uses the square's config, so the circle keeps the source's pixel format. The area
            // outside the circle is never drawn on.
            Bitmap circleBitmap = Bitmap.createBitmap(size, size, squareBitmap.getConfig());
            Canvas canvas = new Canvas(circleBitmap);

            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // For a 600-pixel side the radius is 300, centred at (300, 300), so the circle touches
            // all four edges.
            float radius = size / 2.0f;
            canvas.drawCircle(radius, radius, radius, paint);

            // The square is recycled only after drawCircle has copied its pixels into circleBitmap
            // through the shader.
            squareBitmap.recycle();
            return circleBitmap;
        }

        @Override
        public final void release() {}
    }

    /**
     * Shows the terms-of-use dialog with an agreement checkbox and a read button.
     */
    public final void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = view.findViewById(R.id.checkAgreement);
        final TextView buttonRead = view.findViewById(R.id.button);

        AlertController.AlertParams params = builder.a;
        params.q = view;

        builder.f(R.string.title_terms_of_use);
        builder.c(R.string.alert_terms_of_use);
        builder.e(R.string.ok_button_text, new TermsOkListener());

        params.k = false;
        final AlertDialog dialog = builder.a();
        // The click listeners are attached after show(), once the dialog's views exist.
        // TermsAcceptClickListener receives the checkbox so it can read the checkbox state when
        // clicked.
        dialog.show();

        buttonRead.setOnClickListener(new TermsReadClickListener(this, dialog));
        dialog.f.k.setOnClickListener(new TermsAcceptClickListener(this, checkBox, dialog));
    }

    /**
     * Handles the result from the sign-in launcher. On success it switches the buttons to the
     * signed-in state, copies the account details and creates the server profile.
     */
    public final void onSignInResult(ResultTask task) {
        try {
            // getResult throws ApiException when sign-in failed. Everything below therefore runs
            // only for a real account.
            account = (GoogleSignInAccount) task.getResult(ApiException.class);
            signedIn = true;
            signInButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.VISIBLE);
            showToast(getResources().getString(R.string.toast_your_sign_in));

            // Each value is overwritten only when the account supplies it. A missing one keeps
            // whatever the field held before.
            if (account.f != null) userName = account.f;
            if (account.e != null) userEmail = account.e;
            if (account.c != null) userAccountId = account.c;

            CreateProfileTask.submit(new CreateProfileTask());
        } catch (ApiException ignored) {
            // Sign-in failed; the screen stays signed out.
        }
    }

    /**
     * Posts the toast work to the UI thread, so network callbacks on other threads can call this
     * too.
     */
    public final void showToast(String text) {
        runOnUiThread(new mx1(this, 2, text));
    }

    /**
     * Plays the click at 12 percent volume on both channels, priority 1, with no loop and normal
     * rate. It plays only after soundEnabled is set.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    @Override
    public final void onBackPressed() {
        // Plays the click before finish(); onDestroy later releases the pool.
        playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_activity);
        // Flag 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while this activity is shown.
        getWindow().addFlags(128);
        // Mode 0 is MODE_PRIVATE.
        settings = getSharedPreferences("mysettings", 0);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        // The load runs in the background. clickSoundId is valid at once, but the sound may not be
        // playable until the load listener fires.
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        // Sign-in options built from the default ones, with extra scopes added.
        GoogleSignInOptions gso = GoogleSignInOptions.l;
        new HashSet<>();
        new HashMap<>();
        NullChecks.checkNotNull(gso);
        HashSet hashSet = new HashSet(gso.c);

        boolean serverAuthRequested = gso.f;
        boolean forceRefresh = gso.g;
        boolean idTokenRequested = gso.e;
        String serverClientId = gso.h;
        Account defaultAccount = gso.d;
        String hostedDomain = gso.i;
        HashMap extensions = GoogleSignInOptions.n(gso.j);
        String logSessionId = gso.k;

        hashSet.add(GoogleSignInOptions.m);

        if (hashSet.contains(GoogleSignInOptions.p)) {
            Scope excludedScope = GoogleSignInOptions.o;
            if (hashSet.contains(excludedScope)) {
                hashSet.remove(excludedScope);
            }
        }

        if (idTokenRequested && (defaultAccount == null || !hashSet.isEmpty())) {
            hashSet.add(GoogleSignInOptions.n);
        }

        // The rebuilt options keep every setting read from the defaults above. Only the scope list
        // differs from the default options.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<Scope>(hashSet), defaultAccount,
                idTokenRequested, serverAuthRequested, forceRefresh, serverClientId, hostedDomain, extensions, logSessionId);
        signInClient = new AccountSignInClient(this, signInOptions);

        String platform = getResources().getString(R.string.reg_ru);
        String x5x = getResources().getString(R.string.x5x);
        // A missing extra counts as 1. Server 1 uses the reg_ru string and 2 uses x5x; any other
        // value leaves serverUrl null, so every later request URL starts with "null".
        int selectedServer = getIntent().getIntExtra("server", 1);

        if (selectedServer == 1) {
            serverUrl = platform;
        } else if (selectedServer == 2) {
            serverUrl = x5x;
        }

        progressBar = findViewById(R.id.progressBar);
        signInButton = findViewById(R.id.signInButton);
        signOutButton = findViewById(R.id.signOutButton);
        deleteAccountView = findViewById(R.id.deleteAccount);

        nickView = findViewById(R.id.textView);
        markerCountView = findViewById(R.id.textViewMarkerCount);
        posConfirmView = findViewById(R.id.textViewPosConfirm);
        posConfirmMyMarkerView = findViewById(R.id.textViewPosConfirmMyMarker);
        posLikeView = findViewById(R.id.textViewPosLike);
        posLikeMyMarkerView = findViewById(R.id.textViewPosLikeMyMarker);
        myRateView = findViewById(R.id.textViewMyRate);
        avatarView = findViewById(R.id.avatarImageView);
        myStatusView = findViewById(R.id.textViewMyStatus);

        thankedNickFormat = getResources().getString(R.string.user_nick_thanked_text);
        thankedMarkerText = getResources().getString(R.string.marker_thanked_text);

        // These are the signed-out defaults shown until a profile reply replaces them.
        myStatusView.setText(getResources().getString(R.string.status_not_sign_in));
        myStatusView.setTextColor(getResources().getColor(R.color.colorNickName));
        nickView.setText(R.string.anonim_text);

        // The terms dialog appears on every creation until the preference "termsofuse" holds 1.
        boolean termsAccepted = settings.contains("termsofuse") && settings.getInt("termsofuse", 0) == 1;
        if (!termsAccepted) {
            showTermsDialog();
        }

        nickView.setOnClickListener(new NickClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        signInButton.setOnClickListener(new SignInClickListener(this, 1));
        signOutButton.setOnClickListener(new SignOutClickListener(this, 0));
        deleteAccountView.setOnClickListener(new com.google.android.material.textfield.c_2(1, this));

        StartForResultContract pickContract = new StartForResultContract();
        // pickImage launches this launcher, and PickImageResultCallback receives its result.
        pickImageLauncher = q(new PickImageResultCallback(this), pickContract);

        StartForResultContract signInContract = new StartForResultContract();
        signInLauncher = q(new SignInResultCallback(2, this), signInContract);
    }

    @Override
    public final void onDestroy() {
        // After release the pool can no longer play, so playClickSound must not be reached after
        // this point.
        soundPool.release();
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 808 is the request code used in checkStoragePermission. Only the first permission in the
        // request decides, and 0 is PERMISSION_GRANTED; a denial does nothing.
        if (requestCode == 808 && grantResults.length > 0 && grantResults[0] == 0) {
            pickImage();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before checking, so one request leads to at most one extra terms
        // check.
        if (termsCheckPending) {
            termsCheckPending = false;
            boolean termsAccepted = settings.contains("termsofuse") && settings.getInt("termsofuse", 0) == 1;
            if (!termsAccepted) {
                showTermsDialog();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The stored signed-in account is read inside the storage object's lock.
        AccountStorage storage = AccountStorage.getInstance(this);
        GoogleSignInAccount signedInAccount;
        synchronized (storage) {
            signedInAccount = storage.signedInAccount;
        }

        // With an account, the signed-in load runs only on the first onStart. Without one, the
        // signed-out load below runs on every onStart and also clears initialSignInCheck, so a
        // later start with an account loads nothing here.
        if (signedInAccount != null) {
            if (initialSignInCheck) {
                initialSignInCheck = false;
                LoadProfileTask.loadProfile(new LoadProfileTask());
                signedIn = true;
                signOutButton.setVisibility(View.VISIBLE);
            }
        } else {
            initialSignInCheck = false;
            ProfileLoadHolder holder = new ProfileLoadHolder();

            runOnUiThread(new com.google.android.material.timepicker.d(4, holder));

            MultipartForm.Builder formBuilder = new MultipartForm.Builder();
            formBuilder.setType(MultipartForm.FORM);
            formBuilder.addFormField("user_id", getDeviceId());
            MultipartForm formBody = formBuilder.build();

            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            p2_2.a(new StringBuilder(), serverUrl, "users/profiles/load_my_profile.php", requestBuilder);
            requestBuilder.method("POST", formBody);

            HttpRequest request = requestBuilder.build();
            HttpClient client = holder.client;

            // The reply goes to LoadProfileCallback holding this holder. The request is the same
            // one LoadProfileTask sends.
            CallHelper.newCall(client, client, request, false).enqueue(new LoadProfileCallback(holder));
            signedIn = false;
        }
    }

    /**
     * Opens the image picker when storage or media read access is already granted. Otherwise it
     * asks for permission, and onRequestPermissionsResult opens the picker after a grant.
     */
    public final void checkStoragePermission() {
        // API 33 is Android 13, where media read permissions replace READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionChecks.checkPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                    || PermissionChecks.checkPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED
                    || PermissionChecks.checkPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                // No permission request is made while the activity is finishing.
                if (!isFinishing()) {
                    PermissionRequests.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                }
            }
        } else {
            if (PermissionChecks.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    || PermissionChecks.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                if (!isFinishing()) {
                    PermissionRequests.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                }
            }
        }
    }

    /**
     * Loads the user's small avatar into avatarView as a circle, showing empty_avatar until it
     * arrives.
     */
    public final void loadAvatar() {
        // For id 8999194 the URL ends in images/users/small/8999194.jpg after serverUrl.
        String url = serverUrl + "images/users/small/" + getDeviceId() + ".jpg";
        ImageRequest request = ImageLoader.get().load(url);
        request.placeholder(R.drawable.empty_avatar);
        request.memoryPolicy(2);
        request.networkPolicy(2);
        request.transform(new My_Profile_Activity.CircleCropTransform());
        request.into(avatarView, new ImageCallback() {
            @Override
            public final void onError() {
            }

            @Override
            public final void onSuccess() {
                avatarLoaded = 1;
            }
        });
    }

    /**
     * Fills the profile views from the first object of a JSON array. A null json throws
     * NullPointerException out of the method, because only JSONException is caught.
     */
    public static void applyProfileJson(My_Profile_Activity activity, String json) {
        try {
            Objects.requireNonNull(json);
            JSONTokener tokener = new JSONTokener(json);
            JSONArray profileArray = new JSONArray(tokener);
            // An empty array leaves every view as it was.
            if (profileArray.length() == 0) return;
            JSONObject profile = profileArray.getJSONObject(0);

            // All eleven keys are read before any view changes, so a missing key throws
            // JSONException and leaves the screen untouched.
            String nick = profile.getString("nm");
            String markerCount = profile.getString("mc");
            String posConfirm = profile.getString("pc");
            String posConfirmMyMarker = profile.getString("pcmm");
            String posLike = profile.getString("pl");
            String posLikeMyMarker = profile.getString("plmm");
            String myRate = profile.getString("mr");
            String avatarFlag = profile.getString("usim");
            String thankedName = profile.getString("lmun");
            String thankedId = profile.getString("lmui");
            String status = profile.getString("us");

            // An empty nickname keeps the anonymous text set in onCreate.
            if (!nick.equals("")) {
                activity.nickView.setText(nick);
            }
            activity.markerCountView.setText(markerCount);
            activity.posConfirmView.setText(posConfirm);
            activity.posConfirmMyMarkerView.setText(posConfirmMyMarker);
            activity.posLikeView.setText(posLike);
            activity.posLikeMyMarkerView.setText(posLikeMyMarker);
            activity.myRateView.setText(myRate);
            // A thanked id of "0" means the normal path: the avatar and the active or banned
            // status are set. Any other id replaces the status line with the thanked message and
            // leaves the avatar as it was.
            if (thankedId.equals("0")) {
                // A non-zero image flag loads the avatar from the server. Zero shows the empty
                // avatar.
                if (Integer.parseInt(avatarFlag) != 0) {
                    activity.loadAvatar();
                } else {
                    activity.avatarView.setImageResource(R.drawable.empty_avatar);
                }
                // Status "0" shows banned in red. Every other value shows active in green.
                if (status.equals("0")) {
                    activity.myStatusView.setText(activity.getResources().getString(R.string.status_banned));
                    activity.myStatusView.setTextColor(activity.getResources().getColor(R.color.colorLikeRed));
                } else {
                    activity.myStatusView.setText(activity.getResources().getString(R.string.status_active));
                    activity.myStatusView.setTextColor(activity.getResources().getColor(R.color.colorRepostGreen));
                }
            } else {
                if (thankedName.equals("")) {
                    activity.myStatusView.setText(activity.getResources().getString(R.string.marker_thanked_anonim_user));
                } else {
                    // With format "A", name "Bo" and text "C", the line is "A Bo C", start is 2
                    // and end is 4. The span covers the first place the name appears in the whole
                    // line.
                    String thankedLine = activity.thankedNickFormat + " " + thankedName + " " + activity.thankedMarkerText;
                    SpannableString spannableString = new SpannableString(thankedLine);
                    int start = thankedLine.indexOf(thankedName);
                    int end = start + thankedName.length();
                    ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorNickName));
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the name
                    // is not coloured.
                    spannableString.setSpan(span, start, end, 33);
                    activity.myStatusView.setText(spannableString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as PNG to the cache file "123", marks it ready and starts the small
     * upload. Write errors propagate as IOException to DownloadAvatarTask's fallback.
     */
    public static void saveAndUpload(My_Profile_Activity activity, Bitmap bitmap) throws IOException {
        activity.imageFile = new File(activity.getCacheDir(), "123");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 0 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

        byte[] byteArray = stream.toByteArray();
        FileOutputStream fileOutputStream = new FileOutputStream(activity.imageFile);
        fileOutputStream.write(byteArray);
        fileOutputStream.flush();
        fileOutputStream.close();

        // The upload takes only the extension from imagePath, so this path makes the upload name
        // the device id plus ".jpg". The file actually sent is imageFile.
        activity.imagePath = activity.imageFile.getPath() + ".jpg";
        // Setting this makes uploadSmallImage send imageFile instead of cropping a new thumbnail.
        activity.imageReady = true;
        UploadSmallImageTask.uploadSmallImage(activity.new UploadSmallImageTask());
    }

    /**
     * Decodes the image at imagePath, centre-crops it to a square, scales it to 250 by 250 and
     * writes it as JPEG to the cache file "12345.jpg". Each call overwrites that file.
     */
    public final File cropAndSaveThumbnail(String imagePath, boolean compress) {
        File result = null;
        try {
            result = new File(getCacheDir() + File.separator + "12345.jpg");
            Bitmap original = BitmapFactory.decodeFile(imagePath);
            // For a 4000x3000 photo the side is 3000 and the crop starts at x=500, y=0.
            int size = Math.min(original.getWidth(), original.getHeight());
            Bitmap cropped = Bitmap.createBitmap(
                    original,
                    (original.getWidth() - size) / 2,
                    (original.getHeight() - size) / 2,
                    size,
                    size
            );
            if (cropped != original) {
                original.recycle();
            }
            Bitmap resized = Bitmap.createScaledBitmap(cropped, 250, 250, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 20 of 100 keeps the thumbnail small.
            resized.compress(Bitmap.CompressFormat.JPEG, 20, stream);
            byte[] bytes = stream.toByteArray();
            FileOutputStream out = new FileOutputStream(result);
            out.write(bytes);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            result.delete();
        }
        return result;
    }

    // Numeric user id derived from the digits of ANDROID_ID and the device serial.
    public final String getDeviceId() {
        long androidIdNum = 0L;
        long serialNum = 0L;
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
            if (androidId != null) {
                // Non-digits are stripped. A value with no digits leaves an empty string, and
                // parseLong's NumberFormatException keeps 0.
                String digits = androidId.replaceAll("[^0-9]+", "");
                androidIdNum = Long.parseLong(digits);
            }
        } catch (NumberFormatException ignored) {}

        try {
            // The same digit stripping applies to the serial. When either part cannot be parsed,
            // it counts as 0.
            String serial = Build.SERIAL;
            if (serial != null) {
                String digits = serial.replaceAll("[^0-9]+", "");
                serialNum = Long.parseLong(digits);
            }
        } catch (NumberFormatException ignored) {}

        // With ANDROID_ID digits 123 and serial digits 45, the result is
        // (123+45+300)*4-2678+9000000 = 8999194. When both are 0, it is 8998522.
        return String.valueOf((androidIdNum + serialNum + 300L) * 4L - 2678L + 9000000L);
    }

    /**
     * Opens the system picker for any image type. The chosen image comes back through
     * PickImageResultCallback.
     */
    public final void pickImage() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        pickImageLauncher.launch(intent);
    }

    /**
     * Shows a confirmation dialog that previews the image at imagePath as a 550-pixel square. OK
     * goes to ImageSelectOkListener and Cancel to ImageSelectCancelListener.
     */
    public final void showImageSelectDialog() {
        File file = new File(imagePath);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_image_select, null);
        ImageView imageView = view.findViewById(R.id.imageSelect);
        AlertController.AlertParams params = builder.a;
        params.q = view;

        builder.f(R.string.image_select_with_avatar);
        builder.e(R.string.ok_button_text, new ImageSelectOkListener(this));
        builder.d(R.string.cancel_button_text, new ImageSelectCancelListener());

        // When the file is missing, the dialog still opens but without a preview.
        if (file.exists()) {
            ImageLoader loader = ImageLoader.get();
            Uri uri = Uri.fromFile(file);
            ImageRequest request = new ImageRequest(loader, uri);
            request.placeholder(R.drawable.empty);
            request.transform(new My_Profile_Activity.SquareScaleTransform());
            request.into(imageView, new AvatarLoadCallback(imageView));
        }

        AlertDialog dialog = builder.a();
        dialog.show();
    }

    /**
     * Posts the dismissal to the UI thread, so upload callbacks on other threads can close the
     * dialog.
     */
    public static void dismissDialog(My_Profile_Activity activity, ProgressDialog dialog) {
        activity.runOnUiThread(new u2_2(4, dialog));
    }

    /**
     * Blocks the calling thread for two seconds before posting DelayedProfileRunnable. On the UI
     * thread it would freeze the screen for that time.
     */
    public static void waitAndShowProfile(My_Profile_Activity activity) {
        long delay = 2000;
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the runnable is still posted without the full
            // wait.
            Thread.currentThread().interrupt();
        }
        activity.runOnUiThread(new DelayedProfileRunnable(3, activity));
    }
}
