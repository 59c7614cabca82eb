/*
 * Runs a profile screen that signs the user in with Google, posts multipart form requests to
 * profile endpoints on the server picked by the "server" intent extra, and shows the returned
 * profile fields and avatar. onCreate wires the views, click sound, sign-in client, result
 * launchers and a terms-of-use dialog, which returns in onResume until the "termsofuse" preference
 * holds 1. onStart loads the profile when an earlier Google account exists and otherwise posts a
 * load request through ApiClientHolder. A successful sign-in posts a create-profile request. A
 * picked image is decoded, written to the cache and uploaded. The inner request classes read
 * shared activity fields (serverUrl, imagePath, cachedImageFile, cachedFileReady, the user fields)
 * and each enqueues its call with its own callback class.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.impl.bd;
import com.applovin.impl.d9;
import com.applovin.impl.gc;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.ti;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class MyProfileActivity extends AppCompatActivity {
    /**
     * Used as the PNG quality, as the substring start for the avatar prefix, and as the "no image"
     * value that usim is compared with.
     */
    public static final int ZERO_VALUE = 0;
    public EditText nameEditText;
    /**
     * Put before and after the lmun text in the status line; loaded from resources in onCreate.
     */
    public String labelPrefix;
    public String labelSuffix;
    /**
     * Set by saveBitmapToCache; decides whether the upload requests read cachedImageFile or
     * imagePath.
     */
    public boolean cachedFileReady;
    public SharedPreferences prefs;
    public String serverUrl;
    /**
     * The cache file path plus ".jpg"; the upload requests take the text after its last dot as the
     * extension of the uploaded file name.
     */
    public String imagePath;
    public int serverCode;
    /**
     * While true, a picked image is refused with a wait message instead of being processed.
     */
    public boolean isLoading;
    /**
     * Set when the user opens the terms link from the dialog; onResume consumes it to show the
     * dialog again if the terms are still not accepted.
     */
    public boolean needsTermsCheck;
    public ProgressBar progressBar;
    public ActivityResultLauncher<Intent> activityLauncher;
    public ActivityResultLauncher<String> pickImageLauncher;
    public MyProfileActivity activityInstance;
    public View rootView;
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;
    public ImageView profileImage;
    public GoogleSignInClient googleSignInClient;
    public SignInButton signInButton;
    public Button actionButton;
    public TextView secondaryButton;
    public GoogleSignInAccount account;
    public String userName;
    public String userEmail;
    public String userAccountId;
    public File cachedImageFile;
    /**
     * Guards the avatar change and image deletion; true after an earlier account is found or a
     * sign-in succeeds, false in the no-account branch of onStart.
     */
    public boolean signedIn;
    public TextView nameTextView;
    public TextView mcTextView;
    public TextView pcTextView;
    public TextView pcmmTextView;
    public TextView plTextView;
    public TextView plmmTextView;
    public TextView mrTextView;
    public TextView statusTextView;
    /**
     * Starts true and is cleared on the first onStart in either branch, so the signed-in branch of
     * onStart loads the profile at most once per activity instance.
     */
    public boolean shouldRefresh = true;

    /**
     * Hands the dialog to a runnable that runOnUiThread executes, so this may be called from a
     * background thread.
     */
    public static void dismissDialogOnUi(MyProfileActivity activity, ProgressDialog progressDialog) {
        activity.runOnUiThread(new androidx.media3.exoplayer.source.preload.e(progressDialog, 7));
    }

    /**
     * Blocks the calling thread for 2000 ms before posting work to the UI thread, so it must not
     * be called on the UI thread or the screen freezes for that time.
     */
    public static void waitAndRefresh(MyProfileActivity context) {
        try {
            long duration = 2000;
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread's owner can still see it; the UI post
            // below still happens after an early wake-up.
            Thread.currentThread().interrupt();
        }
        context.runOnUiThread(new ti(context, 4));
    }

    /**
     * Expects a JSON array whose first object has all eleven keys; every getString runs before any
     * view changes, so one missing key throws JSONException, which is swallowed and leaves the
     * screen untouched. An empty array returns early, and a null response throws
     * NullPointerException, which is not caught here. It sets views, so it must run on the UI
     * thread.
     */
    public static void parseProfileJson(MyProfileActivity activity, String response) {
        try {
            Objects.requireNonNull(response);
            JSONArray jsonArray = new JSONArray(new JSONTokener(response));
            if (jsonArray.length() == 0) return;

            final JSONObject obj = jsonArray.getJSONObject(0);

            String name = obj.getString("nm");
            String mc = obj.getString("mc");
            String pc = obj.getString("pc");
            String pcmm = obj.getString("pcmm");
            String pl = obj.getString("pl");
            String plmm = obj.getString("plmm");
            String mr = obj.getString("mr");
            String usim = obj.getString("usim");
            String lmun = obj.getString("lmun");
            String lmui = obj.getString("lmui");
            String us = obj.getString("us");

            // An empty name keeps the "tap to set name" placeholder set in onCreate.
            if (!name.isEmpty()) {
                activity.nameTextView.setText(name);
            }

            activity.mcTextView.setText(mc);
            activity.pcTextView.setText(pc);
            activity.pcmmTextView.setText(pcmm);
            activity.plTextView.setText(pl);
            activity.plmmTextView.setText(plmm);
            activity.mrTextView.setText(mr);

            // With lmui "0" the avatar and access status are shown; any other value skips both and
            // shows the lmun message instead.
            if (lmui.equals("0")) {
                // A non-numeric usim throws NumberFormatException, which this catch does not
                // handle; nonzero loads the avatar from the server, zero shows the default icon.
                if (Integer.parseInt(usim) != ZERO_VALUE) {
                    activity.loadAvatar();
                } else {
                    activity.profileImage.setImageResource(R.drawable.ic_account_circle_80dp);
                }

                if (us.equals("0")) {
                    activity.statusTextView.setText(activity.getResources().getString(R.string.access_is_denied));
                    activity.statusTextView.setTextColor(activity.getResources().getColor(R.color.err_color));
                } else {
                    activity.statusTextView.setText(activity.getResources().getString(R.string.has_access));
                    activity.statusTextView.setTextColor(activity.getResources().getColor(R.color.colorBlueLow));
                }
                return;
            }

            String message;

            if (lmun.isEmpty()) {
                message = activity.getResources().getString(R.string.app_name);
                activity.statusTextView.setText(message);
            } else {
                // Example: prefix "A", lmun "Bob", suffix "C" gives "A Bob C", and the span below
                // colours indices 2 to 5; indexOf takes the first match, so if the prefix itself
                // contains the lmun text, the colour lands there.
                message = activity.labelPrefix + " " + lmun + " " + activity.labelSuffix;

                SpannableString wordtoSpan = new SpannableString(message);
                int start = message.indexOf(lmun);
                int end = start + lmun.length();
                wordtoSpan.setSpan(
                        new ForegroundColorSpan(
                                activity.getResources().getColor(R.color.textColor20)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.statusTextView.setText(wordtoSpan);
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * Writes the bitmap to the cache file "123" and records the paths, then starts the small-image
     * upload at once, so every successful save leads to an upload. PNG is lossless, so the quality
     * argument has no effect.
     */
    public static void saveBitmapToCache(MyProfileActivity activity, Bitmap bitmap) throws IOException {

        activity.cachedImageFile = new File(activity.getCacheDir(), "123");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, ZERO_VALUE, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = new FileOutputStream(activity.cachedImageFile);
        fos.write(bitmapdata);
        fos.flush();
        fos.close();
        // The file on disk has no extension; the appended ".jpg" only makes the upload requests
        // name the file "<userId>.jpg".
        activity.imagePath = activity.cachedImageFile.getPath() + ".jpg";
        activity.cachedFileReady = true;
        UploadSmallImageRequest.send(activity.new UploadSmallImageRequest());
    }

    /**
     * Decodes the file at imagePath, centre-crops it to a square on its shorter edge, scales it to
     * 250x250 and saves it as JPEG at quality 20 to "12345.jpg" in the cache. The boolean
     * parameter is not read. Example: 400x300 gives minEdge 300, x 50, y 0, a 300x300 crop, then
     * 250x250.
     */
    public final File compressImageToFile(String imagePath, boolean flInChache) {
        File imageFile = null;
        try {
            int reqWidth = 250;
            int reqHeight = 250;

            imageFile = new File(getCacheDir() + File.separator + "12345.jpg");
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            int minEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int x = (bitmap.getWidth() - minEdge) / 2;
            int y = (bitmap.getHeight() - minEdge) / 2;
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, x, y, minEdge, minEdge);
            // createBitmap can return the source itself when the crop covers the whole bitmap (a
            // square source), and recycling it then would destroy the crop.
            if (croppedBitmap != bitmap) {
                bitmap.recycle();
            }
            // filter false means nearest-neighbour scaling.
            Bitmap finalBitmap = Bitmap.createScaledBitmap(croppedBitmap, reqWidth, reqHeight, false);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            return imageFile;
        } catch (Exception e) {
            imageFile.delete();
            return imageFile;
        }
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the sound pool's native resources when the screen is destroyed.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        activityInstance = this;
        rootView = findViewById(R.id.container);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This preferences file holds the "termsofuse" flag that the dialog logic reads.
        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        soundPool = new SoundPool.Builder().build();
        // soundEnabled turns true only after the click sample has loaded, so playClickSound stays
        // silent until then.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundEnabled = true;
            }
        });
        soundId = soundPool.load(this, R.raw.click, 1);

        // Email is requested so that a successful sign-in can fill userEmail for the
        // create-profile request.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Defaults to 1; any value other than 1 or 2 leaves serverUrl unassigned.
        int server = getIntent().getIntExtra("server", 1);
        Resources res = getResources();
        String firstServer = res.getString(R.string.server1);
        String secondServer = res.getString(R.string.server2);
        if (server == 1) {
            serverUrl = firstServer;
        } else if (server == 2) {
            serverUrl = secondServer;
        }
        progressBar = findViewById(R.id.progressBar);
        signInButton = findViewById(R.id.sign_in_button);
        actionButton = findViewById(R.id.button2);
        secondaryButton = findViewById(R.id.button1);
        nameTextView = findViewById(R.id.textView);


        mcTextView = findViewById(R.id.textViewMc);
        pcTextView = findViewById(R.id.textViewPc);
        pcmmTextView = findViewById(R.id.textViewPcmm);
        plTextView = findViewById(R.id.textViewPl);
        plmmTextView = findViewById(R.id.textViewPlmm);
        mrTextView = findViewById(R.id.textViewMr);

        profileImage = findViewById(R.id.avatarImageView);
        statusTextView = findViewById(R.id.textViewUs);

        labelPrefix = getResources().getString(R.string.label_prefix);
        labelSuffix = getResources().getString(R.string.label_suffix);

        statusTextView.setText(getResources().getString(R.string.loading));
        statusTextView.setTextColor(getResources().getColor(R.color.textColor20));
        nameTextView.setText(R.string.tap_to_set_name);

        // The dialog is shown unless the stored value is exactly 1; a missing key is treated the
        // same as not accepted.
        if (prefs.contains("termsofuse")) {
            int termsValue = prefs.getInt("termsofuse", 0);
            if (termsValue == 1) {
                // terms already accepted
            } else {
                showTermsDialog();
            }
        } else {
            showTermsDialog();
        }

        nameTextView.setOnClickListener(new EditNameClickListener(this));

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playClickSound();
                if (signedIn) {
                    checkPermissionAndPickImage();
                } else {
                    showMessage(getResources().getString(R.string.sing_in_first));
                }
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();

                Intent signInIntent = googleSignInClient.getSignInIntent();
                activityLauncher.launch(signInIntent);

            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();

                // Signs out first and launches the sign-in intent only when sign-out completes, so
                // the user can choose another account instead of being signed in again silently.
                googleSignInClient.signOut().addOnCompleteListener(MyProfileActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        activityLauncher.launch(googleSignInClient.getSignInIntent());

                    }
                });

            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                if (signedIn) {
                    // Deletion is allowed only when signed in; the request posts the user id to
                    // the delete endpoint.
                    DeleteImageRequest.send(new DeleteImageRequest());
                } else {
                    showMessage(getResources().getString(R.string.sing_in_first));
                }
            }
        });

        // Both launchers have to be registered in onCreate, before the activity is started, or
        // registerForActivityResult throws IllegalStateException; the click listeners above use
        // them only later.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                this::onActivityResult);


        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancelled or failed sign-in results are ignored, so the UI stays as it
                        // was.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            onSignInResult(GoogleSignIn.getSignedInAccountFromIntent(result.getData()));
                        }
                    }
                });


    }

    /**
     * The request code is not checked; a grant of the first permission opens the picker, and a
     * denial does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume that did not come from the terms link does
        // not show the dialog again.
        if (needsTermsCheck) {
            needsTermsCheck = false;
            // Now check if terms were accepted
            if (prefs.contains("termsofuse")) {
                int termsValue = prefs.getInt("termsofuse", 0);
                if (termsValue != 1) {
                    showTermsDialog();
                }
            } else {
                showTermsDialog();
            }
        }
    }

    /**
     * With an earlier Google account, the profile is loaded once and the account buttons are
     * shown; without one, the profile is loaded through an ApiClientHolder whose response goes to
     * UsimResponseCallback, and signedIn stays false.
     */
    @Override
    public final void onStart() {
        super.onStart();
        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (lastAccount != null) {
            // user logged in before
            if (shouldRefresh) {
                shouldRefresh = false;
                LoadProfileRequest.send(new LoadProfileRequest());
                signedIn = true;
                actionButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            }

        } else {
            shouldRefresh = false;
            ApiClientHolder apiClientHolder = new ApiClientHolder();
            runOnUiThread(new androidx.lifecycle.a(apiClientHolder, 9));

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", getAppUserId());
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), serverUrl, "users/profiles/load_my_profile.php", requestBuilder, requestBody);

            apiClientHolder.httpClient.newCall(request).enqueue(new UsimResponseCallback(apiClientHolder));
            signedIn = false;
        }
    }

    /**
     * Plays at volume 0.12 on both channels with priority 1, no loop and normal rate.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /**
     * getResult throws ApiException on a failed sign-in, which is swallowed so nothing changes. A
     * null display name, email or id keeps the field's earlier value.
     */
    public final void onSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            account = completedTask.getResult(ApiException.class);
            signedIn = true;
            signInButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            showMessage(getResources().getString(R.string.signed_in_msg));
            if (account.getDisplayName() != null) {
                userName = account.getDisplayName();
            }
            if (account.getEmail() != null) {
                userEmail = account.getEmail();
            }
            if (account.getId() != null) {
                userAccountId = account.getId();
            }

            secondaryButton.setVisibility(View.VISIBLE);
            // Must come after the user fields are set, because send reads userName, userEmail and
            // userAccountId when it builds the form.
            CreateProfileRequest.send(new CreateProfileRequest());
        } catch (ApiException ignored) {

        }

    }

    /**
     * Asks for READ_EXTERNAL_STORAGE only when it is not yet granted and the activity is not
     * finishing; a grant reaches openImagePicker through onRequestPermissionsResult.
     */
    public final void checkPermissionAndPickImage() {
        if (ContextCompat.checkSelfPermission(activityInstance, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!activityInstance.isFinishing()) {
                ActivityCompat.requestPermissions(activityInstance, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 808);
            }
        } else {
            openImagePicker();
        }
    }

    /**
     * Passes the first three characters of the user id, together with the server URL and the
     * avatar path, to a URL helper; a user id shorter than three characters makes substring throw.
     * Memory and network caches are bypassed so a new upload shows at once; the image is cropped
     * to a circle and falls back to the default icon on error.
     */
    public final void loadAvatar() {
        String prefix = getAppUserId().substring(ZERO_VALUE, 3);
        Picasso picasso = Picasso.get();
        StringBuilder urlBuilder = new StringBuilder();
        androidx.constraintlayout.core.dsl.a.a(urlBuilder, serverUrl, "images/users/avatars/small/", prefix, "/");
        picasso
                .load(urlBuilder.append(getAppUserId()).append(".jpg").toString())
                .error(R.drawable.ic_account_circle_80dp)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .transform(new jp.wasabeef.picasso.transformations.CropCircleTransformation())
                .into(profileImage, new AvatarLoadCallback(this));
    }

    /**
     * Read fresh from UserIdProvider on each call, so every request sends the current id.
     */
    public final String getAppUserId() {
        ContentResolver res = getContentResolver();
        return UserIdProvider.getUserId(res);
    }

    public final void openImagePicker() {
        // Launch the picker and let the user choose only images.
        pickImageLauncher.launch("image/*");
    }

    /**
     * Wraps the activity and message in a runnable that runOnUiThread executes, so network
     * callbacks can call this directly.
     */
    public final void showMessage(String message) {
        runOnUiThread(new gc(3, this, message));
    }

    /**
     * Builds a non-cancelable terms dialog. The positive button's listener is replaced after
     * show(), because getButton returns null before the dialog is shown; the replacement means the
     * dialog stays open until TermsAcceptClickListener, which receives the checkbox and dialog,
     * closes it. The link text dismisses the dialog, sets needsTermsCheck and opens the terms URL,
     * so onResume can show the dialog again.
     */
    public final void showTermsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activityInstance);
        final View customLayout = View.inflate(activityInstance, R.layout.date_picker_dialog, null);

        CheckBox checkBox = customLayout.findViewById(R.id.checkBox);
        TextView textView = customLayout.findViewById(R.id.button);
        builder.setView(customLayout);
        builder
                .setTitle(R.string.terms_of_use)
                .setMessage(R.string.terms_of_use_summary)
                .setPositiveButton(R.string.verify, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // replaced by the button's own click listener below
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                needsTermsCheck = true;
                dialog.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.terms_of_use_link)));
                startActivity(browserIntent);
            }
        });

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new TermsAcceptClickListener(this, checkBox, dialog));
    }

    /**
     * Handles the picker result: a null uri (picker cancelled) does nothing, a missing user id
     * asks the user to sign in, and a decode or read failure reloads the profile. A decoded image
     * goes to saveBitmapToCache, which starts the upload.
     */
    private void onActivityResult(Uri uri) {

        if (isLoading) {
            showMessage(getResources().getString(R.string.wait_until_upload_finishes));
        } else {
            if (uri != null) {
                boolean uploadNew = false;
                Context context = MyProfileActivity.this;
                if (UserIdProvider.getUserId(context.getContentResolver()) != null) {
                    uploadNew = true;
                }
                // if user profile doesn't exists
                if (!uploadNew) {
                    showMessage(getResources().getString(R.string.sing_in_first));
                } else {
                    Bitmap yourSelectedImage = null;
                    try (InputStream inputStream = this.getContentResolver().openInputStream(uri)) {
                        yourSelectedImage = BitmapFactory.decodeStream(inputStream);
                        if (yourSelectedImage == null) {
                            LoadProfileRequest.send(new LoadProfileRequest());
                            return;
                        }
                        try {
                            saveBitmapToCache(this, yourSelectedImage);
                        } catch (IOException e) {
                            LoadProfileRequest.send(new LoadProfileRequest());
                        }
                    } catch (IOException e) {
                        LoadProfileRequest.send(new LoadProfileRequest());

                    }
                }
            }
        }
    }

    /**
     * Posts user_id, user_name, user_email and user_acc_id to create_my_profile.php on the shared
     * ApiClient client; ProfileUpdateCallback handles the response. It must be sent only after
     * onSignInResult has filled the user fields.
     */
    public final class CreateProfileRequest {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public final OkHttpClient httpClient;

        public CreateProfileRequest() {
            this.httpClient = ApiClient.httpClient;
        }

        public static void send(CreateProfileRequest createProfileRequest) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            MyProfileActivity activity = createProfileRequest.getOuter();
            builder.addFormDataPart("user_id", activity.getAppUserId());
            builder.addFormDataPart("user_name", activity.userName);
            builder.addFormDataPart("user_email", activity.userEmail);
            builder.addFormDataPart("user_acc_id", activity.userAccountId);
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl, "users/profiles/create_my_profile.php", requestBuilder, requestBody);

            createProfileRequest.httpClient.newCall(request).enqueue(new ProfileUpdateCallback(createProfileRequest));
        }

        private MyProfileActivity getOuter() {
            return MyProfileActivity.this;
        }
    }

    /**
     * Decodes a bitmap from the URL in args[0] on a background thread, turning any failure into
     * null, then saves it to the cache on the UI thread, which starts the small upload; an
     * IOException there falls back to reloading the profile.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DownloadBitmapTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public final Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[ZERO_VALUE]).openStream());
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap yourSelectedImage) {
            MyProfileActivity activity = MyProfileActivity.this;
            try {
                saveBitmapToCache(activity, yourSelectedImage);
            } catch (IOException e) {
                LoadProfileRequest.send(activity.new LoadProfileRequest());
            }
        }
    }

    /**
     * First posts a runnable built from this request to the UI thread, then posts user_id to
     * load_my_profile.php; ProfileResponseCallback handles the response.
     */
    public final class LoadProfileRequest {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public final OkHttpClient httpClient;

        public LoadProfileRequest() {
            this.httpClient = ApiClient.httpClient;
        }

        public static void send(LoadProfileRequest loadProfileRequest) {
            Runnable progressRunnable = new d9(loadProfileRequest, 6);
            MyProfileActivity activity = loadProfileRequest.getOuter();
            activity.runOnUiThread(progressRunnable);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", activity.getAppUserId());
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl, "users/profiles/load_my_profile.php", requestBuilder, requestBody);

            loadProfileRequest.httpClient.newCall(request).enqueue(new ProfileResponseCallback(loadProfileRequest));
        }

        private MyProfileActivity getOuter() {
            return MyProfileActivity.this;
        }

    }

    /**
     * Compresses the cached file, or imagePath when the cache is not ready, to the 250x250 JPEG
     * and uploads it as a form part whose name and file name are "<userId>.<ext>". Example: user
     * id "abc123" and imagePath ".../123.jpg" give "abc123.jpg". imagePath must be non-null
     * because its extension is always read. ProfileSyncCallback handles the response.
     */
    public final class UploadSmallImageRequest {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public final OkHttpClient httpClient;

        public UploadSmallImageRequest() {
            this.httpClient = ApiClient.httpClient;
        }

        public static void send(UploadSmallImageRequest uploadSmallImageRequest) {
            MyProfileActivity activity = uploadSmallImageRequest.getOuter();
            File file;
            boolean fl = true;
            if (activity.cachedFileReady) {
                file = activity.compressImageToFile(activity.cachedImageFile.getPath(), fl);
            } else {
                file = activity.compressImageToFile(activity.imagePath, fl);
            }

            String fileExtension = activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1);
            final String fileName = activity.getAppUserId() + "." + fileExtension;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart(fileName, fileName, RequestBody.create(file, MediaType.get("image/*")));
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl, "users/profiles/upload_small_image_profile.php", requestBuilder, requestBody);

            uploadSmallImageRequest.httpClient.newCall(request).enqueue(new ProfileSyncCallback(uploadSmallImageRequest));
        }

        private MyProfileActivity getOuter() {
            return MyProfileActivity.this;
        }
    }

    /**
     * Carries the shared client and the activity for the profile load that onStart makes when no
     * Google account exists.
     */
    public final class ApiClientHolder {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public final OkHttpClient httpClient;

        public ApiClientHolder() {
            this.httpClient = ApiClient.httpClient;
        }
    }

    public final class DeleteImageRequest {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public final OkHttpClient httpClient;

        public DeleteImageRequest() {
            this.httpClient = ApiClient.httpClient;
        }

        /**
         * Posts only user_id to delete_image_profile.php; ProfileUpdateCallback2 handles the
         * response.
         */
        public static void send(DeleteImageRequest deleteImageRequest) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            MyProfileActivity activity = deleteImageRequest.getOuter();
            builder.addFormDataPart("user_id", activity.getAppUserId());
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl, "users/profiles/delete_image_profile.php", requestBuilder, requestBody);

            deleteImageRequest.httpClient.newCall(request).enqueue(new ProfileUpdateCallback2(deleteImageRequest));
        }

        private MyProfileActivity getOuter() {

            return MyProfileActivity.this;
        }


    }

    /**
     * Sends the current userName, so the caller must set that field before send;
     * ProfileResponseCallback2 handles the response.
     */
    public final class ChangeNameRequest {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public final OkHttpClient httpClient;

        public ChangeNameRequest() {
            this.httpClient = ApiClient.httpClient;
        }

        public static void send(ChangeNameRequest changeNameRequest) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            MyProfileActivity activity = changeNameRequest.getOuter();
            builder.addFormDataPart("user_id", activity.getAppUserId());
            builder.addFormDataPart("user_name", activity.userName);
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl, "users/profiles/change_my_name.php", requestBuilder, requestBody);

            changeNameRequest.httpClient.newCall(request).enqueue(new ProfileResponseCallback2(changeNameRequest));
        }

        private MyProfileActivity getOuter() {
            return MyProfileActivity.this;
        }
    }

    /**
     * When the cache is ready, uploads cachedImageFile unchanged (the PNG); otherwise it first
     * posts a runnable built from this request to the UI thread and then compresses imagePath. It
     * names the file part the same way as the small upload, and ProfileResponseCallback3 handles
     * the response.
     */
    public final class UploadLargeImageRequest {
        public final MyProfileActivity activity = MyProfileActivity.this;
        public ProgressDialog progressDialog;
        public final OkHttpClient httpClient;

        public UploadLargeImageRequest() {
            this.httpClient = ApiClient.httpClient;
        }

        public static void send(UploadLargeImageRequest uploadLargeImageRequest) {
            MyProfileActivity activity = uploadLargeImageRequest.getOuter();
            if (!activity.cachedFileReady) {
                activity.runOnUiThread(new bd(uploadLargeImageRequest, 7));
            }
            File file;
            boolean fl = true;
            if (activity.cachedFileReady) {
                file = activity.cachedImageFile;
            } else {
                file = activity.compressImageToFile(activity.imagePath, fl);
            }

            String fileExtension = activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1);
            final String fileName = activity.getAppUserId() + "." + fileExtension;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart(fileName, fileName, RequestBody.create(file, MediaType.get("image/*")));
            MultipartBody requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();

            Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl, "users/profiles/upload_large_image_profile.php", requestBuilder, requestBody);

            uploadLargeImageRequest.httpClient.newCall(request).enqueue(new ProfileResponseCallback3(uploadLargeImageRequest));
        }

        private MyProfileActivity getOuter() {
            return MyProfileActivity.this;
        }
    }
}
