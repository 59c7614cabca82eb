/*
 * Shows another user's profile. onCreate resolves the server from the "server" extra, asks for
 * terms-of-use acceptance unless the "termsofuse" preference is 1, and then calls loadProfile.
 * loadProfile checks the "user_id" extra against the block list stored in the "mysettings"
 * preferences. For a blocked user the detail views are hidden and a notice is shown; otherwise a
 * multipart POST carrying user_id goes to load_other_profile.php. The termsOpened flag links
 * showTermsDialog and onResume, so the dialog returns after a visit to the terms page without
 * acceptance. CircleBitmapTransform crops a bitmap to a centred circle.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import java.util.HashSet;
import java.util.Set;

public class Other_Profile_Activity extends androidx.appcompat.app.j_2 {

    public int clickSoundId;

    public TextView textView6;
    public TextView textView7;
    public TextView textView8;
    public TextView textView11;
    public TextView statusTextView;
    public TextView markerCountTextView;
    public TextView posConfirmTextView;
    public TextView posLikeTextView;
    public TextView rateTextView;
    public SharedPreferences settings;
    public ProgressBar progressBar;

    public String userId, userImageUrl;
    /**
     * Filled from the "blockuserid" string set in loadProfile; it stays null while that key has
     * never been stored.
     */
    public long[] blockedUserIds;
    public String serverUrl;
    public int loadState;

    public Toast toast;
    /**
     * userBlocked is decided in loadProfile and read by the click listeners at click time;
     * termsOpened is set when the terms page is opened from the dialog.
     */
    public boolean userBlocked, termsOpened;

    public SoundPool soundPool;
    public boolean soundLoaded;

    public Button reportButton;
    public ImageView avatarImageView;

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public final void onDestroy() {
        // The sound pool is released before the superclass teardown.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_profile_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        soundPool.setOnLoadCompleteListener((SoundPool.OnLoadCompleteListener) (pool, sampleId, status) -> {
            soundLoaded = true;
        });
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        reportButton = findViewById(R.id.report);

        settings = getSharedPreferences("mysettings", MODE_PRIVATE);
        final Intent intent = getIntent();
        // Defaults to 1; a value other than 1 or 2 leaves serverUrl null.
        final int server = intent.getIntExtra("server", 1);
        userId = intent.getStringExtra("user_id");

        String currentVersion_reg_ru = this.getResources().getString(R.string.reg_ru);
        String currentVersion_x5x = this.getResources().getString(R.string.x5x);
        if (server == 1)
            serverUrl = currentVersion_reg_ru;
         else if (server == 2)
            serverUrl = currentVersion_x5x;

        // The key must exist and hold exactly 1; any other stored int counts as not accepted.
        boolean termsofuse = (settings.contains("termsofuse") &&
                settings.getInt("termsofuse", 0) == 1);
        if (!termsofuse)
            showTermsDialog();

        textView6 = findViewById(R.id.textView6);
        textView7 = findViewById(R.id.textView7);
        textView8 = findViewById(R.id.textView8);
        textView11 = findViewById(R.id.textView11);
        statusTextView = findViewById(R.id.textView);
        markerCountTextView = findViewById(R.id.textViewMarkerCount);
        posConfirmTextView = findViewById(R.id.textViewPosConfirmMyMarker);
        posLikeTextView = findViewById(R.id.textViewPosLikeMyMarker);
        rateTextView = findViewById(R.id.textViewMyRate);
        avatarImageView = findViewById(R.id.avatarImageView);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Called only after every view is found, because it toggles their visibility and attaches
        // listeners.
        loadProfile();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This applies only after the user opened the terms page from the dialog. The dismissed
        // dialog is not reused; a new one is shown if the terms are still not accepted.
        if (termsOpened) {
            termsOpened = false;
            boolean termsofuse = (settings.contains("termsofuse") &&
                    settings.getInt("termsofuse", 0) == 1);
            if (!termsofuse) {
                showTermsDialog();
            }
        }
    }

    public final void playClickSound() {
        if (soundLoaded)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
    }

    /**
     * Every stored block id and userId must parse as a long, except the userId "none", which
     * counts as 0; a non-numeric value throws NumberFormatException here.
     */
    public final void loadProfile() {
        if (settings.contains("blockuserid")) {
            Set<String> blockUserIds = settings.getStringSet("blockuserid", new HashSet<String>());
            // The array is sized to the set; set order does not matter, because the array is only
            // scanned for a match.
            blockedUserIds = new long[blockUserIds.size()];
            int i = 0;
            for (String user_id : blockUserIds) {
                blockedUserIds[i] = Long.parseLong(user_id);
                i++;
            }
        }
        // Example: stored set {"17", "42"} and userId "42" give a match, so the profile is
        // blocked. "none" becomes 0 and matches only a stored "0".
        long parsedUserId = userId.equals("none") ? 0 : Long.parseLong(userId);
        boolean blocked = false;
        if (blockedUserIds != null) {
            for (long blockedId : blockedUserIds) {
                if (blockedId == parsedUserId) {
                    blocked = true;
                    break;
                }
            }
        }
        userBlocked = blocked;
        if (!userBlocked) {
            textView6.setVisibility(View.VISIBLE);
            textView7.setVisibility(View.VISIBLE);
            textView8.setVisibility(View.VISIBLE);
            textView11.setVisibility(View.VISIBLE);
            avatarImageView.setVisibility(View.VISIBLE);
            markerCountTextView.setVisibility(View.VISIBLE);
            posConfirmTextView.setVisibility(View.VISIBLE);
            posLikeTextView.setVisibility(View.VISIBLE);
            rateTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            final ProfileRequestHolder holder = new ProfileRequestHolder();
            ec.v_2.a_2 multipartBuilder = new ec.v_2.a_2();
            multipartBuilder.d(ec.v_2.g);
            multipartBuilder.b("user_id", userId);
            ec.v_2 requestBody = multipartBuilder.c();
            ec.y.a_2 builder = new ec.y.a_2();
            builder.f(serverUrl + "users/profiles/load_other_profile.php");
            builder.c("POST", requestBody);
            ec.y request = builder.a();
            // The request runs through the holder's own ec.w instance, and the response goes to
            // ProfileLoadCallback.
            l8.s_2.a(holder.httpClient, holder.httpClient, request, false).e(new ProfileLoadCallback(holder));

        } else {
            textView6.setVisibility(View.GONE);
            textView7.setVisibility(View.GONE);
            textView8.setVisibility(View.GONE);
            textView11.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.GONE);
            markerCountTextView.setVisibility(View.GONE);
            posConfirmTextView.setVisibility(View.GONE);
            posLikeTextView.setVisibility(View.GONE);
            rateTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // The blocked branch replaces the whole profile with the notice text.
            statusTextView.setText(this.getResources().getString(R.string.blocked_user_text));
        }

        // Both listeners are attached in both branches and check userBlocked only when clicked.
        avatarImageView.setOnClickListener((View v) -> {
            playClickSound();
            if (!userBlocked) {
                Intent intent = new Intent(Other_Profile_Activity.this, User_Avatar_Activity.class);
                intent.putExtra("userImageUrl", userImageUrl);
                startActivity(intent);
            } else {
                toast = Toast.makeText(Other_Profile_Activity.this,
                        Other_Profile_Activity.this.getResources().getString(R.string.blocked_user_image_text),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        });

        reportButton.setOnClickListener((View v) -> {
            playClickSound();
            // A userId of "none" is treated like a blocked one: no report screen opens and the
            // same toast shows.
            if (!userBlocked && !userId.equals("none")) {
                // This forwards the raw "server" extra, again defaulting to 1, rather than the
                // resolved serverUrl.
                Other_Profile_Activity.this.startActivity(new Intent(Other_Profile_Activity.this,
                        Report_Activity.class)
                        .putExtra("server", Other_Profile_Activity.this.getIntent().getIntExtra("server", 1))
                        .putExtra("id", userId)
                        .putExtra("type", "user"));
            } else {
                toast = Toast.makeText(Other_Profile_Activity.this,
                        Other_Profile_Activity.this.getResources().getString(R.string.author_no_comment_text),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public final void showTermsDialog() {
        androidx.appcompat.app.g_2.a_2 builder = new androidx.appcompat.app.g_2.a_2(this);
        View termsView = View.inflate(this, R.layout.dialog_user_agreement, null);
        final CheckBox checkMsg = termsView.findViewById(R.id.checkAgreement);
        final TextView readTerms = termsView.findViewById(R.id.button);
        final AlertController.b_2 ADController = builder.a;
        ADController.q = termsView;
        builder.f(R.string.title_terms_of_use);
        builder.c(R.string.alert_terms_of_use);
        // The listener passed here does nothing; the click handling is set on the button below.
        builder.e(R.string.ok_button_text, (dialog, which) -> {
        });
        ADController.k = false;
        androidx.appcompat.app.g_2 alert = builder.a();
        alert.show();
        // The dialog is dismissed; onResume shows a fresh one if the user comes
        // back without having accepted.
        readTerms.setOnClickListener((View v) -> {
            playClickSound();
            // Setting the flag before the dialog is dismissed lets onResume know the user left for
            // the terms page.
            termsOpened = true;
            alert.dismiss();
            startActivity(new Intent(Other_Profile_Activity.this, Terms_Of_Use_Activity.class));
        });
        // The positive button is rebound so the dialog stays open until the agreement is checked
        final Button okButton = alert.f.k;
        okButton.setOnClickListener((View v) -> {
            playClickSound();
            // Acceptance is stored with apply, which updates the in-memory preferences at once, so
            // the check in onResume already sees it.
            if (checkMsg.isChecked()) {
                SharedPreferences.Editor userEditor = settings.edit();
                userEditor.putInt("termsofuse", 1);
                userEditor.apply();
                alert.dismiss();
            } else {
                // With the box unchecked, the dialog stays open and the terms text is shown again
                // as a toast.
                toast = Toast.makeText(Other_Profile_Activity.this,
                        Other_Profile_Activity.this.getResources().getString(R.string.alert_terms_of_use),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public final class ProfileRequestHolder {
        public final ec.w httpClient = new ec.w();
    }

    public final class ImageRequestHolder {
        public final ec.w httpClient = new ec.w();
    }

    /**
     * Crops a bitmap to the largest centred square and draws it as a circle with anti-aliasing;
     * the input bitmap is recycled when a separate crop was made.
     */
    public static final class CircleBitmapTransform implements l8.e0_2 {
        @Override
        public final void b() {
        }

        @Override
        public final Bitmap a(Bitmap source) {
            // Example: a 300x200 source gives size 200, x = (300 - 200) / 2 = 50 and y = 0, so the
            // crop is the middle 200x200.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap.Config config = source.getConfig();
            // createBitmap can return the source itself when the crop covers all of it, as for a
            // square input. Recycling it then would destroy the crop, hence the identity check.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, config);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader =
                    new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // A radius of half the size, centred at (r, r), makes the circle touch all four sides
            // of the square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // The crop has already been drawn through the shader, so it is no longer needed; only
            // the new circular bitmap is returned.
            squaredBitmap.recycle();
            return bitmap;
        }
    }
}
