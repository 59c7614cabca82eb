/*
 * Shows the image at the "image_url" intent extra in a zoomable view. Picasso loads it with memory
 * and network caches bypassed, so each open fetches it again. The progress bar stays visible until
 * the load succeeds or fails, and a failure shows the no-connection drawable. Back presses play
 * the click sound, which stays silent until the sample has loaded, and then finish the screen.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

@SuppressWarnings("deprecation")
public class OpenImageActivity extends AppCompatActivity {

    public static final int ZERO_VALUE = 0;
    public OpenImageActivity activityInstance;
    public View rootView;
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;
    public ImageView imageView;
    public ProgressBar progressBar;

    public final void playClickSound() {
        if (soundEnabled) {
            float rate = 0.12f;
            soundPool.play(soundId, rate, rate, 1, ZERO_VALUE, 1.0f);
        }
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_image);
        activityInstance = this;
        rootView = findViewById(R.id.open_image_root);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Button backButton = findViewById(R.id.buttonBack);
        imageView = findViewById(R.id.imageView);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundEnabled = true;
            }
        });
        soundId = soundPool.load(this, R.raw.click, 1);

        Intent intent = getIntent();
        String url = intent.getStringExtra("image_url");
        Button reportButton = (Button) findViewById(R.id.buttonReport);
        // The back and report buttons get runnables built with this activity as their click
        // listeners.
        backButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c(this, 3));

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        Picasso
                .get()
                .load(url)
                .error(R.drawable.f_ic_noconnected150)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The zoom attacher is created only after Picasso has set the drawable, so
                        // it works on the loaded image.
                        new com.github.chrisbanes.photoview.PhotoViewAttacher(imageView).update();
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
        reportButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d(this, 4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is always created in onCreate, so it is released here without a null check.
        soundPool.release();
    }

}
