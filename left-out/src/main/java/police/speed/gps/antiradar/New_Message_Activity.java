/*
 * Lets the user write a message and attach a picture taken from the system image picker, for
 * upload to a media server picked by the "server" intent extra. The picked image is copied into
 * the cache directory, decoded at half size, saved again and shown as a preview. Pressing OK with
 * non-blank text and a saved image then rescales that image and posts it as a multipart request.
 * The fields imagePath, serverUrl and mediaServerUrl carry state from onCreate and the picker
 * result to the uploader classes, which read them through their enclosing activity. Each button
 * plays a click from a SoundPool once the sample has loaded.
 */
package police.speed.gps.antiradar;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class New_Message_Activity extends androidx.appcompat.app.j_2 {

    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundLoaded;
    public EditText messageEditText;
    public ImageView userImageView;
    public ImageView loadImageView;
    public Toast toast;
    /**
     * Base URL for the avatar request, set in onCreate from the server extra; it stays null when
     * the extra is neither 1 nor 2.
     */
    public String serverUrl;
    public String messageText;
    public String latitude;
    public String longitude;
    /**
     * The default "0" is replaced in onCreate by the "vipstatus" extra, which is null when the
     * extra is absent.
     */
    public String vipStatus = "0";
    /**
     * Absolute path of the picked image after it is saved again in the cache directory; a
     * non-empty value is what lets OK start an upload.
     */
    public String imagePath;
    public String imageName;
    /**
     * Set to true by showLocalImage once a preview file exists.
     */
    public boolean imageAttached;
    public androidx.activity.result.c_2 imagePickerLauncher;
    public ProgressBar progressBar;
    public boolean loading;
    /**
     * Base URL for both upload endpoints, chosen together with serverUrl.
     */
    public String mediaServerUrl;

    /**
     * Static so it takes any activity and dialog; the dismiss is posted to the UI thread, so it
     * may be called from a background thread.
     */
    public static void dismissProgressDialog(New_Message_Activity activity, ProgressDialog dialog) {
        activity.runOnUiThread(() -> dialog.dismiss());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_activity);
        // ADJUST_RESIZE shrinks the layout to make room for the keyboard, and STATE_VISIBLE asks
        // for the keyboard to be shown on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        messageEditText = findViewById(R.id.editText);
        Button buttonOk = findViewById(R.id.buttonOk);
        Button buttonCancel = findViewById(R.id.buttonCancel);
        Button buttonAttach = findViewById(R.id.buttonAttach);
        TextView userName = findViewById(R.id.userName);
        userImageView = findViewById(R.id.userImage);
        loadImageView = findViewById(R.id.loadImage);
        progressBar = findViewById(R.id.mainProgressBar);
        final Intent intent = getIntent();
        // Defaults to 1 when the extra is missing.
        final int server = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        String userNameS = intent.getStringExtra("userName");
        vipStatus = intent.getStringExtra("vipstatus");
        // Focus is requested first because showSoftInput opens the keyboard for the view that has
        // focus.
        messageEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        // The flag is set on any completed load and the status is ignored; every play call checks
        // it, so no sound plays before the sample is ready.
        soundPool.setOnLoadCompleteListener((SoundPool.OnLoadCompleteListener) (pool, sampleId, status) -> {
            soundLoaded = true;
        });
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        String currentVersion_reg_ru = this.getResources().getString(R.string.reg_ru);
        String currentVersion_x5x = this.getResources().getString(R.string.x5x);
        String media_server_1 = this.getResources().getString(R.string.media_server_1);
        String media_server_2 = this.getResources().getString(R.string.media_server_2);
        // Server 1 and server 2 each pick a matching pair of URLs; any other value leaves both
        // URLs null.
        if (server == 1) {
            this.serverUrl = currentVersion_reg_ru;
            mediaServerUrl = media_server_1;
        } else if (server == 2) {
            this.serverUrl = currentVersion_x5x;
            mediaServerUrl = media_server_2;
        }
        buttonOk.setOnClickListener((View v) -> {
            // Blank or whitespace-only text still plays the click but returns before anything is
            // sent.
            if (messageEditText.getText().toString().trim().length() == 0) {
                if (soundLoaded)
                    soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
                return;
            }
            if (soundLoaded)
                soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
            // The upload starts only when a picked image has been saved; any toast still showing
            // is cancelled first.
            if (imagePath != null && !imagePath.equals("")) {
                if (toast != null)
                    toast.cancel();
                LargeImageUploader.uploadLargeImage(new LargeImageUploader());
            }
        });
        buttonCancel.setOnClickListener((View v) -> {
            if (soundLoaded)
                soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
            finish();
        });
        buttonAttach.setOnClickListener((View v) -> {
            if (soundLoaded)
                soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
            // Request code 808 ties this request to onRequestPermissionsResult, which opens the
            // same picker once permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // imagePickerLauncher is assigned at the end of onCreate; it is read here only
                // when the button is clicked, by which time it is set.
                New_Message_Activity.this.imagePickerLauncher.R(photoPickerIntent);
            } else {
                ActivityCompat.requestPermissions(New_Message_Activity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 808);
            }
        });
        userName.setText(userNameS);
        // The avatar URL is serverUrl + "images/users/small/" + the number from generateUserId +
        // ".jpg", for example ".../images/users/small/8999014.jpg".
        l8.z_2 creator = l8.v_2.d().e(serverUrl + "images/users/small/" + (generateUserId()) + ".jpg");
        creator.a(R.drawable.empty_ava_comment);
        creator.d(2);
        creator.c(2);
        creator.e(new My_Profile_Activity.CircleCropTransform());
        creator.b(userImageView, null);
        c.c_2 contract = new c.c_2();
        // Handles the picker result: a null intent or one with no data URI does nothing.
        imagePickerLauncher = New_Message_Activity.this.q(obj -> {
            Intent result = (Intent) obj;
            if (result != null && result.getData() != null) {
                try {
                    // A fixed cache file name, so each new pick overwrites the copy from the last
                    // one.
                    final File file = new File(New_Message_Activity.this.getCacheDir() + File.separator + "123456.jpg");
                    // try-with-resources closes both streams even when the copy fails; the data is
                    // copied in 1 KB chunks until read returns -1.
                    try (InputStream inputStream = getContentResolver().openInputStream(result.getData());
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        outputStream.flush();
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each dimension: a 4000x3000 photo decodes as
                    // 2000x1500, which is a quarter of the pixels.
                    options.inSampleSize = 2;
                    // If the file is not a decodable image, decodeFile returns null. compress then
                    // throws, and the generic catch below shows the failure message.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // f resolves to the same path as file, so the JPEG encoded again at quality
                    // 100 replaces the raw copy.
                    File f = new File(getCacheDir(), file.getName());
                    FileOutputStream fos = new FileOutputStream(f);
                    fos.write(byteArray);
                    fos.flush();
                    fos.close();
                    byteArrayOutputStream.close();
                    if (!f.exists()) {
                        toast = Toast.makeText(New_Message_Activity.this, getResources().getString(R.string.image_loading_failed), Toast.LENGTH_LONG);
                        toast.show();
                        progressBar.setVisibility(View.INVISIBLE);
                        return;
                    }
                    imagePath = f.getAbsolutePath();
                    showLocalImage(imagePath);
                } catch (FileNotFoundException ex) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("ERROR", "file not found 345", ex);
                } catch (Exception ex) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("ERROR", "message is VACANT", ex);
                    showMessage(getResources().getString(R.string.image_loading_failed));
                }
            }
        }, contract);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
        if (loading) {
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as for an interrupted request, or a denial opens nothing.
        if (requestCode == 808) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                imagePickerLauncher.R(photoPickerIntent);
            }
        }
    }

    public final void showLocalImage(String imagePath) {
        File imgFile = new File(imagePath);
        // If the file is missing, no preview is shown and imageAttached keeps its previous value.
        if (imgFile.exists()) {
            imageAttached = true;
            l8.v_2 picasso = l8.v_2.d();
            Uri uri = Uri.fromFile(imgFile);
            l8.z_2 creator = new l8.z_2(picasso, uri);
            creator.a(R.drawable.empty);
            // Resize to at most 2048x2048, only scaling down
            l8.y.a_2 requestData = creator.b;
            requestData.a(2048, 2048);
            if (requestData.d == 0 && requestData.c == 0) {
                throw new IllegalStateException("onlyScaleDown can not be applied without resize");
            }
            requestData.e = true;
            creator.b(loadImageView, new l8.e_2() {
                @Override
                public final void a() {
                }

                @Override
                public final void onSuccess() {
                    c2.k_2 fileCache = new c2.k_2(New_Message_Activity.this.loadImageView);
                    fileCache.v = false;
                    fileCache.o();
                    fileCache.o();
                }
            });
        }
    }

    /**
     * Caps the longer side at 900 px when smallImage is true and at 1800 px otherwise, keeping the
     * aspect ratio. It then writes a JPEG at quality 20 or 40 to the fixed cache file 12345.jpg,
     * which each call overwrites. Example for a large 4000x3000 image: ratio 1.333, height
     * round(1800 / 1.333) = 1350, so the result is 1800x1350; the small path gives 900x675; a
     * 2000x2000 square becomes 1800x1800. An image already within the cap is only compressed
     * again. On any exception the file is deleted, but the same File is still returned.
     */
    public final File scaleAndSaveImage(String srcPath, boolean smallImage) {
        File f = null;
        try {
            f = new File(getCacheDir() + File.separator + "12345.jpg");
            Bitmap bitmap;
            if (smallImage) {
                bitmap = BitmapFactory.decodeFile(srcPath);
                if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 900) {
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        int desiredWidth = 900;
                        double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                        int desiredHeight = (int) Math.round((double) desiredWidth / ratio);
                        bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                    } else if (bitmap.getHeight() > bitmap.getWidth()) {
                        int desiredHeight = 900;
                        double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
                        int desiredWidth = (int) Math.round((double) desiredHeight / ratio);
                        bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900, false);
                    }
                }
            } else {
                bitmap = BitmapFactory.decodeFile(srcPath);
                if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1800) {
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        int desiredWidth = 1800;
                        double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                        int desiredHeight = (int) Math.round((double) desiredWidth / ratio);
                        bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                    } else if (bitmap.getHeight() > bitmap.getWidth()) {
                        int desiredHeight = 1800;
                        double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
                        int desiredWidth = (int) Math.round((double) desiredHeight / ratio);
                        bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 1800, 1800, false);
                    }
                }
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (smallImage) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(byteArray);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        }
        return f;
    }

    /**
     * Builds a numeric string from the digits of ANDROID_ID and Build.SERIAL. Example: ANDROID_ID
     * "a1b2c3" keeps "123" and gives 123. A SERIAL with no digits becomes "", parseLong throws,
     * and it counts as 0. Then 300 + 123 + 0 = 423, 423 * 4 = 1692, 1692 - 2678 = -986, and -986 +
     * 9000000 = 8999014.
     */
    public final String generateUserId() {
        long android_id = 0, device_id = 0;
        try {
            // All non-digits are stripped first. An empty remainder, or a digit string too long
            // for a long, makes parseLong throw, and the catch treats the id as 0.
            if ((Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)) != null)
                android_id = Long.parseLong((Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).replaceAll("[^0-9]+", ""));
            else
                android_id = 0;
        } catch (NumberFormatException e) {
            android_id = 0;
        }
        try {
            if (Build.SERIAL != null)
                device_id = Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""));
            else
                device_id = 0;
        } catch (NumberFormatException e) {
            device_id = 0;
        }
        long hash = 300 + android_id + device_id;
        hash = hash * 4 - 2678 + 9000000;
        return String.valueOf(hash);
    }

    /**
     * Posted to the UI thread so it can be called from any thread; the toast is kept in the field
     * so the OK handler can cancel it.
     */
    public final void showMessage(String message) {
        runOnUiThread(() -> {
            toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();
        });
    }

    /**
     * A new instance is made for each OK press; it holds its own ec.w instance and its own
     * progress dialog.
     */
    public final class LargeImageUploader {
        public ProgressDialog progressDialog;
        public final ec.w httpClient = new ec.w();

        /**
         * Called from the OK click on the main thread, where runOnUiThread runs the block at once.
         * The full-screen, non-cancelable dialog is therefore up before the scaling and request
         * building that follow on the same thread.
         */
        public static void uploadLargeImage(LargeImageUploader loader) {
            New_Message_Activity activity = loader.outerActivity();
            activity.runOnUiThread(() -> {
                loader.progressDialog = new ProgressDialog(loader.outerActivity());
                loader.progressDialog.setCancelable(false);
                loader.progressDialog.setInverseBackgroundForced(false);
                // The window feature is requested before show, because Android only accepts window
                // features before the content is added.
                loader.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loader.progressDialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                loader.progressDialog.show();
                // After show, the dialog's content is swapped for a bare ProgressBar, and the
                // MATCH_PARENT layout stretches it over the whole screen.
                loader.progressDialog.setContentView(new ProgressBar(loader.outerActivity()));
                loader.progressDialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            });
            // Uses the large variant: the longer side is capped at 1800 px and the JPEG quality is
            // 40.
            File file = activity.scaleAndSaveImage(activity.imagePath, false);
            // The extension is taken after the last dot of imagePath, so the cache file
            // ".../123456.jpg" gives "jpg"; a path with no dot yields the whole path.
            String ext = activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1);
            // The multipart part is named imageName plus that extension.
            String newName = activity.imageName + "." + ext;
            ec.v_2.a_2 multipartBuilder = new ec.v_2.a_2();
            multipartBuilder.d(ec.v_2.g);
            ec.b0_2 requestBody = ec.b0_2.c(file, ec.u_2.a_2.b("image/*"));
            multipartBuilder.a(newName, requestBody);
            ec.v_2 requestBody_second = multipartBuilder.c();
            ec.y.a_2 builder = new ec.y.a_2();
            builder.f(activity.mediaServerUrl
                    + "cities/messages/upload_large_message_image.php");
            builder.c("POST", requestBody_second);
            ec.y request = builder.a();
            l8.s_2.a(loader.httpClient, loader.httpClient, request, false).e(new LargeImageUploadCallback(loader));
        }

        private New_Message_Activity outerActivity() {
            return New_Message_Activity.this;
        }
    }

    /**
     * Follows the same steps as LargeImageUploader but shows no progress dialog, uses the 900 px /
     * quality 20 variant and posts to the small-image endpoint.
     */
    public final class SmallImageUploader {
        public final ec.w httpClient = new ec.w();

        public static void uploadSmallImage(SmallImageUploader uploader) {
            New_Message_Activity activity = uploader.outerActivity();
            File file = activity.scaleAndSaveImage(activity.imagePath, true);
            String ext = activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1);
            String newName = activity.imageName + "." + ext;
            ec.v_2.a_2 multipartBuilder = new ec.v_2.a_2();
            multipartBuilder.d(ec.v_2.g);
            ec.b0_2 requestBody = ec.b0_2.c(file, ec.u_2.a_2.b("image/*"));
            multipartBuilder.a(newName, requestBody);
            ec.v_2 requestBody_second = multipartBuilder.c();
            ec.y.a_2 builder = new ec.y.a_2();
            builder.f(activity.mediaServerUrl
                    + "cities/messages/upload_small_message_image.php");
            builder.c("POST", requestBody_second);
            ec.y request = builder.a();
            l8.s_2.a(uploader.httpClient, uploader.httpClient, request, false).e(new SmallImageUploadCallback(uploader));
        }

        private New_Message_Activity outerActivity() {
            return New_Message_Activity.this;
        }
    }

    public final class RequestHolder {
        public final ec.w httpClient = new ec.w();
    }
}
