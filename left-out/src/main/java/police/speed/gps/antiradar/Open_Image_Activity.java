/*
 * Loads the image from the "image_url" extra into the view, with a placeholder and a progress bar
 * shown while it loads, and plays a click sound on back actions once that sound has loaded.
 * onCreate creates the SoundPool, the handlers share it through playClickSound, and onDestroy
 * releases it. The report button only shows a confirmation toast and sends no request.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Full-screen viewer for the "image_url" extra, with back and report buttons.
 */
public class Open_Image_Activity extends androidx.appcompat.app.j_2 {

    /**
     * Set by the load-complete listener whatever the load status; while false, playClickSound is
     * silent.
     */
    public boolean soundLoaded;
    public SoundPool soundPool;
    public ImageView imageView;
    public int clickSoundId;
    public ProgressBar progressBar;

    /**
     * The back key and the back button both play the click and close the screen.
     */
    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.open_image_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Button vk = findViewById(R.id.buttonBack);
        imageView = findViewById(R.id.imageView);
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        soundPool.setOnLoadCompleteListener((SoundPool.OnLoadCompleteListener) (pool, sampleId, status) -> {
            soundLoaded = true;
        });
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("image_url");
        Button report = findViewById(R.id.report);
        vk.setOnClickListener((View v) -> {
            playClickSound();
            finish();
        });
        progressBar = findViewById(R.id.progressBar);
        // Made visible before the load starts, so it covers the whole request until one of the
        // callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        l8.z_2 creator = l8.v_2.d().e(imageUrl);
        creator.a(R.drawable.empty);
        creator.d(2);
        creator.c(2);
        // The progress bar is hidden on both success and failure, so it never stays visible after
        // the load ends.
        creator.b(imageView, new l8.e_2() {
            @Override
            public void onSuccess() {
                c2.k_2 fileCache = new c2.k_2(imageView);
                fileCache.o();
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void a() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        report.setOnClickListener((View v) -> {
            Toast.makeText(Open_Image_Activity.this,
                    Open_Image_Activity.this.getResources().getString(R.string.report_successful_sent),
                    Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Plays the click once at volume 0.12 on both channels, with no loop and normal rate, and only
     * after the sample has loaded.
     */
    public final void playClickSound() {
        if (soundLoaded)
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
    }

    @Override
    protected void onDestroy() {
        // The null check keeps a second onDestroy from releasing the pool twice. Clearing
        // soundLoaded makes any later playClickSound skip the released, nulled pool instead of
        // calling play on null.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundLoaded = false;
        super.onDestroy();
    }
}
