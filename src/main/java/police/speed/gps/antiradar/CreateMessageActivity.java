/*
 * Screen for writing a message in messageField with an optional image. onCreate reads the server
 * choice, coordinates, author name and vip status from the intent, wires the attach and send
 * buttons, loads the author's avatar and registers pickImageLauncher. When the permission request
 * with code 808 is granted, the launcher opens an image picker. compressImage shrinks imagePath
 * into one cache file. LargeImageUploader (1800 px, quality 40) or SmallImageUploader (900 px,
 * quality 20) then sends that file as a multipart form under uploadUrl, and the reply goes to its
 * callback on an OkHttp thread.
 */
package police.speed.gps.antiradar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.impl.t9;
import com.inmobi.media.fi;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class CreateMessageActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE;
    public EditText messageField;
    public ImageView avatarView;
    public ProgressBar progressBar;
    public String latitude;
    public String longitude;
    public String serverUrl;
    public CreateMessageActivity selfActivity;
    public View rootView;
    /**
     * Tracks whether progressBar is showing, and onDestroy hides the bar only when this is set.
     */
    public boolean progressVisible;
    public SoundPool soundPool;
    public int soundId;
    public String serverUrlAlt;
    public String uploadUrl;
    /**
     * Base name for uploaded files, to which the uploaders append the picked file's extension.
     */
    public String fileNamePrefix;
    public ImageView photoView;
    /**
     * Path of the picked image. compressImage decodes it and the uploaders take its extension, so
     * it must be set before either upload runs.
     */
    public String imagePath;
    /**
     * Starts as "0", but onCreate replaces it with the intent extra, which is null when absent.
     */
    public String vipStatus = "0";
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public boolean imageAttached;
    public boolean soundEnabled;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Hands the dialog to the UI thread through runOnUiThread, so a caller may be on any thread.
     */
    public static void dismissDialog(CreateMessageActivity activity, ProgressDialog dialog) {
        activity.runOnUiThread(new androidx.appcompat.app.b(dialog, 6));
    }

    /**
     * Scales the image so its longer side is at most 900 px (small) or 1800 px (large), keeping
     * the aspect ratio. It then writes it as JPEG to one fixed cache file that each call
     * overwrites. Any exception, including a null bitmap from an undecodable file, is caught: the
     * file is deleted, so its upload fails, and the same File is still returned.
     */
    public final File compressImage(String imagePath, boolean isSmallImage) {
        Bitmap resizedBitmap;
        File file = null;

        try {
            file = new File(this.getCacheDir() + File.separator + "12345.jpg");

            if (isSmallImage) {
                resizedBitmap = BitmapFactory.decodeFile(imagePath);

                // A 4000×3000 photo has ratio 1.333, so newHeight = round(900 / 1.333) = 675 and
                // it becomes 900×675. Images whose longer side is 900 or less keep their size and
                // are only re-encoded.
                if (Math.max(resizedBitmap.getWidth(), resizedBitmap.getHeight()) > 900) {
                    if (resizedBitmap.getWidth() > resizedBitmap.getHeight()) {
                        double heightRatio = (double) resizedBitmap.getWidth() / resizedBitmap.getHeight();
                        int newHeight = (int) Math.round(900 / heightRatio);
                        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 900, newHeight, false);
                    } else if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
                        double widthRatio = (double) resizedBitmap.getHeight() / resizedBitmap.getWidth();
                        int newWidth = (int) Math.round(900 / widthRatio);
                        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, newWidth, 900, false);
                    } else {
                        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 900, 900, false);
                    }
                }
            } else {
                resizedBitmap = BitmapFactory.decodeFile(imagePath);

                // The same rule applies with an 1800 limit: 4000×3000 becomes 1800×1350, and a
                // square 2400×2400 becomes 1800×1800.
                if (Math.max(resizedBitmap.getWidth(), resizedBitmap.getHeight()) > 1800) {
                    if (resizedBitmap.getWidth() > resizedBitmap.getHeight()) {
                        double heightRatio = (double) resizedBitmap.getWidth() / resizedBitmap.getHeight();
                        int newHeight = (int) Math.round(1800 / heightRatio);
                        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 1800, newHeight, false);
                    } else if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
                        double widthRatio = (double) resizedBitmap.getHeight() / resizedBitmap.getWidth();
                        int newWidth = (int) Math.round(1800 / widthRatio);
                        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, newWidth, 1800, false);
                    } else {
                        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 1800, 1800, false);
                    }
                }
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // Quality is 20 for the small copy and 40 for the large one. The whole JPEG is built
            // in memory before it is written to the file.
            if (isSmallImage) {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
            } else {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
            }

            byte[] imageData = byteArrayOutputStream.toByteArray();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(imageData);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            file.delete();
        }

        return file;
    }

    /**
     * Reads the user id via UserIdProvider from this activity's content resolver, and onCreate
     * builds the avatar URL from it.
     */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(this.getContentResolver());
    }

    /**
     * Hands the message to the UI thread through runOnUiThread, so a caller may be on any thread.
     */
    public final void showMessage(String message) {
        runOnUiThread(new com.google.android.exoplayer2.audio.j(4, this, message));
    }

    /** Empties the form after a message was sent: text, picked image and its preview. */
    public final void clearInputFields() {
        messageField.setText("");
        photoView.setImageDrawable(null);
        imagePath = null;
        imageAttached = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int serverTypeParam;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_activity);

        selfActivity = this;
        rootView = this.findViewById(R.id.messageRoot);

        // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_VISIBLE asks for the
        // keyboard to open with the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        messageField = this.findViewById(R.id.messageField);

        Button attachButton = this.findViewById(R.id.addImage);
        Button sendButton = this.findViewById(R.id.aboutAuthor);
        TextView authorNameText = this.findViewById(R.id.authorName);

        avatarView = this.findViewById(R.id.avatar);
        photoView = this.findViewById(R.id.photoAttach);
        progressBar = this.findViewById(R.id.messageUploading);

        Intent intent = this.getIntent();
        serverTypeParam = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        String authorName = intent.getStringExtra("userName");
        vipStatus = intent.getStringExtra("vipstatus");

        messageField.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focus is requested first so the keyboard attaches to messageField. Flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        inputMethodManager.showSoftInput(messageField, 1);

        soundPool = new SoundPool.Builder().build();

        soundPool.setOnLoadCompleteListener(new CreateMessageSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        Resources resources = this.getResources();
        String mainServerName = resources.getString(R.string.main_server_url);
        String secondaryServerName = resources.getString(R.string.second_server_url);
        String mainUploadUrl = resources.getString(R.string.media_server_1);
        String secondaryUploadUrl = resources.getString(R.string.media_server_2);

        // Only server values 1 and 2 set serverUrl and uploadUrl, and any other value leaves both
        // null.
        if (serverTypeParam == 1) {
            serverUrl = mainServerName;
            uploadUrl = mainUploadUrl;
        } else if (serverTypeParam == 2) {
            serverUrl = secondaryServerName;
            uploadUrl = secondaryUploadUrl;
        }

        attachButton.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.a(this, 1));

        sendButton.setOnClickListener(new fi(this, 2));

        authorNameText.setText(authorName);

        // The first three characters of the user id form a folder, so an id "abc123" loads
        // .../avatars/small/abc/abc123.jpg. The id needs at least three characters, since
        // substring(0, 3) throws otherwise.
        String userDirectory = getAppUserId().substring(0, 3);

        // The NO_CACHE and NO_STORE policies make Picasso fetch the avatar again each time and
        // keep no copy. On failure the placeholder shows, and the image is cropped to a circle.
        Picasso.get().load(serverUrl + "images/users/avatars/small/" + userDirectory + "/" + getAppUserId() + ".jpg").error(R.drawable.avatar_placeholder).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new CropCircleTransformation()).into(avatarView);

        // AndroidX requires registerForActivityResult before the activity is started, so the
        // launcher is registered here and not when the picker is needed.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.applovin.impl.sdk.ad.h(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // Hides the upload progress bar if it was shown, after the sound pool has been released.
        if (progressVisible) {
            progressVisible = false;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Opens the image picker only for request 808 when the first permission is granted. A
        // denial does nothing, and so does an empty result array, as on a cancelled request.
        if (requestCode == 808 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            pickImageLauncher.launch(intent);
        }
    }

    /**
     * Only holds the shared client and the activity, and declares no method.
     */
    public final class ApiClientHolder {
        public final OkHttpClient apiClient = ApiClient.client;
        public final CreateMessageActivity activity = CreateMessageActivity.this;
    }

    /**
     * Sends the 1800 px, quality 40 copy of imagePath, and keeps a ProgressDialog field next to
     * the shared client.
     */
    public final class LargeImageUploader {
        public final OkHttpClient apiClient = ApiClient.client;
        public final CreateMessageActivity activity = CreateMessageActivity.this;
        public ProgressDialog progressDialog;

        /**
         * The t9 task goes to runOnUiThread first. That call runs it at once when already on the
         * UI thread and otherwise queues it, so it may run before or after the compression here.
         * Compression and form building happen on the calling thread.
         */
        public static void uploadLargeImage(LargeImageUploader largeImageUploader) {
            t9 uploadTask = new t9(largeImageUploader, 3);
            CreateMessageActivity activity = largeImageUploader.outerActivity();

            activity.runOnUiThread(uploadTask);

            File imageFile = activity.compressImage(activity.imagePath, false);
            String imagePath = activity.imagePath;
            // The extension is the text after the last dot, so "/photos/trip.png" gives "png" and
            // the name fileNamePrefix + ".png". A path with no dot has lastIndexOf -1, so the
            // whole path becomes the extension.
            String fileExtension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            String safeFileName = activity.fileNamePrefix + "." + fileExtension;
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart(safeFileName, safeFileName, RequestBody.create(imageFile, MediaType.get("image/*")));
            MultipartBody requestBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            Request uploadRequest = androidx.media3.common.text.a.b(new StringBuilder(), activity.uploadUrl,
                    "cities/messages/upload_large_message_image.php", requestBuilder, requestBody);

            // enqueue returns at once; LargeUploadCallback runs later on an OkHttp thread.
            largeImageUploader.apiClient.newCall(uploadRequest).enqueue(new LargeUploadCallback(largeImageUploader));
        }

        // Lets the static helper reach the enclosing activity
        private CreateMessageActivity outerActivity() {
            return CreateMessageActivity.this;
        }
    }

    /**
     * Follows the same flow as LargeImageUploader, but with the 900 px, quality 20 copy, the
     * small-image path, and no UI task before it.
     */
    public final class SmallImageUploader {
        public final OkHttpClient apiClient = ApiClient.client;
        public final CreateMessageActivity activity = CreateMessageActivity.this;

        public static void uploadSmallImage(SmallImageUploader smallImageUploader) {
            CreateMessageActivity activity = smallImageUploader.outerActivity();
            File imageFile = activity.compressImage(activity.imagePath, true);
            String imagePath = activity.imagePath;
            String fileExtension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            String fileName = activity.fileNamePrefix + "." + fileExtension;
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart(fileName, fileName, RequestBody.create(imageFile, MediaType.get("image/*")));
            MultipartBody requestBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            Request uploadRequest = androidx.media3.common.text.a.b(new StringBuilder(), activity.uploadUrl,
                    "cities/messages/upload_small_message_image.php", requestBuilder, requestBody);

            // Returns at once, and SmallUploadCallback receives the reply on an OkHttp thread.
            smallImageUploader.apiClient.newCall(uploadRequest).enqueue(new SmallUploadCallback(smallImageUploader));
        }

        // Lets the static helper reach the enclosing activity
        private CreateMessageActivity outerActivity() {
            return CreateMessageActivity.this;
        }
    }
}
