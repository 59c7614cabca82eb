/*
 * Shows a swipeable full-screen gallery of a group message's media, built from intent extras into
 * one URL per page. Pages whose number appears in the video status string play through an
 * ExoPlayer created at each bind. Other pages load a JPEG through Picasso, blurred when the page
 * number appears in the blur status. The adapter writes the shared player, playerView, hasVideo
 * and volumeOn fields, which the sound buttons, back press, onPause and onDestroy read to mute,
 * stop and release playback. Every player created goes into the players list so onDestroy can
 * release them all.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class GroupOpenContentActivity extends AppCompatActivity {

    public static final int DEFAULT_POSITION = 0;

    /******************************Контейнер****************************************/
    public View rootView;
    /***************Контент********************/
    public ViewPager2 pager;
    public TextView pageCounter;
    /**
     * A page counts as video when its number's text occurs in this string. Matching is by
     * substring, so "13" marks pages 1, 3 and 13.
     */
    public String videoStatus;
    /**
     * Uses the same substring matching as videoStatus to blur image pages. It is never null after
     * onCreate, because a missing extra is replaced with an empty string.
     */
    public String blurStatus;
    /**********************************Видео-переменные********************************************/
    public boolean hasVideo;
    /**
     * Shared by the toolbar sound button and every page's play button. Pages read it when they
     * attach to set their icon and volume.
     */
    public boolean volumeOn = true;
    public DefaultRenderersFactory playerFactory;
    /**
     * Holds the player most recently created in onBindViewHolder. The mute toggles and the
     * lifecycle stops act on this player, not on every player.
     */
    public SimpleExoPlayer player;
    /**
     * Holds every player still alive so onDestroy can release them. A holder bound again releases
     * and removes its old player first.
     */
    public final List<SimpleExoPlayer> players = new ArrayList<>();
    /**
     * Holds the last video view bound or attached. It is set together with hasVideo, so it is
     * non-null whenever hasVideo is true.
     */
    public StyledPlayerView playerView;
    /****************************Аналитика***********************************************/
    public final Bundle eventParams = new Bundle();
    /*********************************Звуки***********************************************/
    public SoundPool soundPool;
    /**
     * Stays false until the click sound finishes loading successfully, so earlier clicks play
     * nothing.
     */
    public boolean soundEnabled;
    public int soundId;

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays the loaded click once at 12% volume on both channels, with priority 1, no loop
            // and normal rate.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1);
        }
    }

    /******************************Кнопки****************************************************/
    private void buttonInitialize() {
        Button soundButton = findViewById(R.id.SoundButton);
        Button backButtonId = findViewById(R.id.BackButtonId);
        // Flips volumeOn and swaps the icon. Only the latest player is muted or unmuted; other
        // pages pick up the setting when they attach.
        soundButton.setOnClickListener(v -> {
            if (volumeOn) {
                volumeOn = false;
                soundButton.setBackgroundResource(R.drawable.mute_audio_button);
                if (player != null) player.setVolume(0.f);
            } else {
                volumeOn = true;
                soundButton.setBackgroundResource(R.drawable.speaker_audio_button);
                if (player != null) player.setVolume(1.0f);
            }
        });
        /****************************Аналитика***********************************************/
        try {
            // A NullPointerException from the analytics call is swallowed so that the back button
            // below still gets its listener.
            analytics().logEvent("open_group_content_activity", eventParams);
        } catch (NullPointerException exception) {
        }
        /*******************************Кнопка назад**********************************************/
        backButtonId.setOnClickListener(v -> {
            analytics().logEvent("back_content_button", eventParams);
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        // Both the latest player and the one in playerView are stopped and rewound, since they can
        // differ after swiping. hasVideo guards the playerView dereference.
        if (hasVideo && player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
        }
        if (hasVideo && playerView.getPlayer() != null) {
            playerView.getPlayer().setPlayWhenReady(false);
            playerView.getPlayer().stop();
            playerView.getPlayer().seekTo(0);
        }
        this.finish();
    }

    private FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_open_content_layout);
        /******************************Контейнер****************************************/
        rootView = findViewById(R.id.group_content_activity_root);
        /******************************Блок экрана****************************************/
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*********************************Настройка звуков***********************************************/
        soundPool = new SoundPool.Builder().build();
        // Load status 0 means success. Only then are clicks enabled and a snackbar shown, and the
        // snackbar is skipped if the activity is already finishing.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (status == 0) {
                soundEnabled = true;
                if (!isFinishing()) {
                    Snackbar.make(rootView,getResources().getString(R.string.sound_enable), BaseTransientBottomBar.LENGTH_LONG).show();
                }
            }
        });
        soundId = soundPool.load(this, R.raw.click_sound, 1);
        /*****************************Счетчик********************************************/
        pageCounter = findViewById(R.id.page_counter);
        /*****************************Контент********************************************/
        Intent fromWallFragment = getIntent();
        String messageId = fromWallFragment.getStringExtra("messageid");
        // nowpos is 1-based and defaults to 1. allcount defaults to 0, which gives an empty
        // gallery.
        int nowpos = fromWallFragment.getIntExtra("nowpos",1);
        int allcount = fromWallFragment.getIntExtra("allcount",0);
        if (fromWallFragment.getStringExtra("blurstatus") != null) {
            blurStatus = fromWallFragment.getStringExtra("blurstatus");
        } else {
            blurStatus = "";
        }
        videoStatus = fromWallFragment.getStringExtra("videostatus");
        String mediaServer = fromWallFragment.getStringExtra("mediaserver");
        Log.d("",mediaServer);
        // messageId must be at least three characters long, because its first three characters
        // form the storage folder.
        String parentFolder = messageId.substring(0,3);
        String[] picUrl = new String[allcount];
        // Builds one URL per page, numbered from 1. For messageId "abc123" on page 2, an image
        // page becomes mediaServer + "images/groups/messages/large/abc/abc1232.jpg" and a video
        // page becomes mediaServer + "videos/groups/messages/abc/abc1232" with no extension.
        for (int i = 0; i < allcount; i++) {
            String imageNumber = "" + (i+1);
            if (videoStatus.contains(String.valueOf(i+1))) {
                picUrl[i] = mediaServer + "videos/groups/messages/" + parentFolder + "/" + messageId + imageNumber;
            } else {
                picUrl[i] = mediaServer + "images/groups/messages/large/" + parentFolder + "/" + messageId + imageNumber + ".jpg";
            }
        }
        /*******************Настройка счетчика страниц*************************************/
        String tempString = (nowpos) + " " + getResources().getString(R.string.short_from) + " " + allcount;
        pageCounter.setText(tempString);
        /**************************Рисуем кнопки**********************************************/
        buttonInitialize();
        /**********************************Видео-переменные********************************************/
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Decoder fallback lets a player try another decoder when the preferred one fails to
        // initialise. Every player the adapter builds uses this factory.
        renderersFactory.setEnableDecoderFallback(true);
        playerFactory = renderersFactory;
        /*******************Формирование контента*************************************/
        final Context context = this;
        pager = findViewById(R.id.window);
        ContentAdapter contentAdapter = new ContentAdapter(context,picUrl);
        pager.setAdapter(contentAdapter);
        // The pager is 0-based, so nowpos 3 opens index 2. Passing false jumps straight to that
        // page without a scroll animation.
        pager.setCurrentItem(nowpos - 1,false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String counterText = (position + 1) + " " + getResources().getString(R.string.short_from) + " " + allcount;
                pageCounter.setText(counterText);
            }
        });
    }

    /**
     * Supplies one page per URL and decides for each position whether to bind a video player or an
     * image. It keeps the activity's shared playback fields up to date.
     */
    public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        public final Context context;
        public final String[] urls;
        public final GroupOpenContentActivity activity = GroupOpenContentActivity.this;

        public ContentAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getItemCount() {
            return urls.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every page its own type. RecyclerView
            // then reuses a holder only for the same page it was created for.
            return position;
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.content_open_layout, parent, false);
            ContentViewHolder contentViewHolder = new ContentViewHolder(view);

            contentViewHolder.thumbnail = view.findViewById(R.id.content_image);
            contentViewHolder.videoView = view.findViewById(R.id.content_video);
            contentViewHolder.loadingBar = view.findViewById(R.id.progressBar);
            contentViewHolder.playButton = view.findViewById(R.id.PlayVideo);

            return contentViewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
            // Uses the same substring test as the URL building, so the page kind always matches
            // its URL.
            if (videoStatus.contains(String.valueOf(position + 1))) {
                holder.loadingBar.setVisibility(View.VISIBLE);
                // Set once any video page binds and never cleared afterwards.
                hasVideo = true;

                /*********************************Видео***********************************************/
                holder.thumbnail.setVisibility(View.GONE);

                // A holder that is bound again still carries its earlier player. Releasing it and
                // dropping it from players keeps the list to live players only.
                if (holder.videoView.getPlayer() != null) {
                    holder.videoView.getPlayer().release();
                    players.remove(holder.videoView.getPlayer());
                }
                // Creates a fresh player for each bind, stores it as the shared player and adds it
                // to players so onDestroy can release it.
                player = new SimpleExoPlayer.Builder(GroupOpenContentActivity.this, playerFactory).build();
                players.add(player);
                playerView = holder.videoView;
                playerView.setPlayer(player);
                playerView.setControllerAutoShow(false);
                // Сборка медиа-элемента по ссылке
                MediaItem newItem = MediaItem.fromUri(Uri.parse(urls[position]));
                player.setMediaItems(Collections.singletonList(newItem));
                // Prepare starts buffering; playback itself is started by play() in
                // onViewAttachedToWindow.
                player.prepare();
                playerView.hideController();
                // The controller is hidden now and, once shown, hides itself again after 1.5
                // seconds.
                playerView.setControllerShowTimeoutMs(1500);
                player.addListener(new PlaybackStateListener(holder));
            }
            else {
                holder.loadingBar.setVisibility(View.VISIBLE);
                /*******************************Изображение********************************************/
                holder.thumbnail.setVisibility(View.VISIBLE);
                if (blurStatus.contains(String.valueOf(position + 1))) {
                    // Blurred pages use a different callback class than plain ones. Both show
                    // picture_hint if the load fails.
                    Picasso.get().load(urls[position]).error(R.drawable.picture_hint).transform(new BlurTransformation(GroupOpenContentActivity.this)).into(holder.thumbnail, new PhotoSuccessCallback(holder));
                } else {
                    Picasso.get().load(urls[position]).error(R.drawable.picture_hint).into(holder.thumbnail, new PhotoLoadCallback(holder));
                }
            }
            // Works like the toolbar sound button but drives this page's button icon. It still
            // acts only on the latest player.
            holder.playButton.setOnClickListener(view -> {
                if (volumeOn) {
                    volumeOn = false;
                    holder.playButton.setBackgroundResource(R.drawable.mute_audio_button);
                    if (player != null) player.setVolume(0.f);
                } else {
                    volumeOn = true;
                    holder.playButton.setBackgroundResource(R.drawable.speaker_audio_button);
                    if (player != null) player.setVolume(1.0f);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ContentViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // On a video page the mute button is shown and the page's own player is resumed if
            // idle. That page's view becomes the playerView that back press and onPause stop.
            // Image pages hide the button.
            if (videoStatus.contains(String.valueOf(holder.getAbsoluteAdapterPosition() + 1))) {

                holder.playButton.setVisibility(View.VISIBLE);
                StyledPlayerView videoView = holder.videoView;
                if (videoView.getPlayer() != null) {
                    if (!videoView.getPlayer().isPlaying()) {
                        videoView.getPlayer().play();
                        videoView.hideController();
                        videoView.setControllerShowTimeoutMs(1500);
                    }
                    playerView = videoView;
                }
            } else {
                holder.playButton.setVisibility(View.GONE);
            }
            // Reapplies volumeOn so a page attached after a toggle shows the current icon. The
            // volume change goes to the latest player.
            if (volumeOn) {
                holder.playButton.setBackgroundResource(R.drawable.speaker_audio_button);
                if (player != null) player.setVolume(1.0f);
            } else {
                holder.playButton.setBackgroundResource(R.drawable.mute_audio_button);
                if (player != null) player.setVolume(0.f);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ContentViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Pauses rather than stops, so a page swiped back into view resumes from where it was.
            if (holder.videoView.getPlayer() != null) {
                holder.videoView.getPlayer().pause();
            }
        }

        /**
         * Views are looked up once in onCreateViewHolder and stored here.
         */
        public final class ContentViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public StyledPlayerView videoView;
            public ProgressBar loadingBar;
            public Button playButton;

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Applies the same stop-and-rewind as onBackPressed whenever the activity leaves the
        // foreground.
        if (hasVideo && player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
        }
        if (hasVideo && playerView.getPlayer() != null) {
            playerView.getPlayer().setPlayWhenReady(false);
            playerView.getPlayer().stop();
            playerView.getPlayer().seekTo(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the pool is released, playClickSound must not run.
        soundPool.release();
        if (hasVideo && player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
        }
        if (hasVideo && playerView.getPlayer() != null) {
            playerView.getPlayer().setPlayWhenReady(false);
            playerView.getPlayer().stop();
            playerView.getPlayer().seekTo(0);
        }
        // Releases every player still tracked, including ones on pages no longer shown. The stops
        // above reach only the latest and the displayed player.
        for (SimpleExoPlayer created : players) {
            created.release();
        }
    }
}
