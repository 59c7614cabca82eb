/*
 * Displays a scrollable feed of messages from a server picked by an intent extra, each with text,
 * counts, an avatar, up to nine images and an optional video, above a banner ad. onCreate reads
 * the server, coordinates and repost id from the intent, starts the first FeedLoader request and
 * builds FeedAdapter over the companion feedItems list. The adapter asks for more pages as binding
 * passes scrollThreshold once more than 59 items are loaded, advancing loadMode. For each item it
 * also starts a MessageFetchTask, lays out the media grid from mediaTotal and mediaFlags, loads
 * thumbnails with Picasso and gives each view holder its own ExoPlayer. The fields playerView,
 * player, hasVideo, scrollingDown and fastFling are shared by the adapter, the scroll and fling
 * listeners and the lifecycle methods, which pause, resume and stop playback and finally release
 * every player.
 */
package police.speed.gps.antiradar

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.SoundPool
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.common.collect.ImmutableList
import com.squareup.picasso.Picasso
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.MobileAds

import jp.wasabeef.picasso.transformations.BlurTransformation
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import jp.wasabeef.picasso.transformations.CropSquareTransformation

import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

import police.speed.gps.antiradar.service.HttpClientHolder
import police.speed.gps.antiradar.service.UserIdProvider

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.Locale

class FeedActivity : AppCompatActivity() {

    /**
     * The companion holds state and helpers that listener and callback classes reach without an
     * adapter reference. Every helper takes the activity as an explicit argument and works on that
     * instance's fields, so one helper can serve any FeedActivity.
     */
    companion object {
        /**
         * One list shared by every FeedActivity instance. FeedAdapter stores this same object
         * rather than a copy, so items added to it are the items the adapter shows. onDestroy
         * clears it so a later instance does not start with stale entries.
         */
        @JvmField
        val feedItems = ArrayList<FeedActivity.FeedItem>()

        /**
         * Builds a Play Store details URL that carries a share referrer and the message id as
         * feedmesid. It then wraps that URL in a Firebase dynamic link under the fixed domain
         * prefix, with Android parameters for the same package. buildDynamicLink assembles the
         * long link locally, with no network round trip. For example, messageId "4821" ends the
         * inner link with &feedmesid=4821, while a null id is concatenated as the text "null".
         */
        @JvmStatic
        fun createShareLink(messageId: String?): Uri {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=police.speed.gps.antiradar&referrer=utm_source%3Dshare_message"
                    + "&feedmesid=" + messageId)
            val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(uri)
                .setDomainUriPrefix("https://feedlinks.example/")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder("police.speed.gps.antiradar").build())
            return builder.buildDynamicLink().uri
        }

        /**
         * This accessor and the ones after it each read or set a single activity field and nothing
         * else. getScrollThreshold returns the adapter position that binding must pass before
         * another page is requested. That value is 31 unless other code changes it.
         */
        @JvmStatic
        fun getScrollThreshold(activity: FeedActivity): Int {
            return activity.scrollThreshold
        }

        /**
         * Reports the flag that FeedLoader.loadFeed raises before it sends a request. While the
         * flag is true, onBindViewHolder starts no further page load, even when the threshold is
         * passed.
         */
        @JvmStatic
        fun isLoading(activity: FeedActivity): Boolean {
            return activity.loading
        }

        /**
         * loadMode is 0 before any scroll-triggered load, 1 after the first one and 2 after every
         * later one. onBindViewHolder sets it just before calling loadFeed.
         */
        @JvmStatic
        fun getLoadMode(activity: FeedActivity): Int {
            return activity.loadMode
        }

        /**
         * This and setNotificationAsked keep the notification prompt from the adapter to at most
         * one per activity instance. The flag is never reset in this class.
         */
        @JvmStatic
        fun isNotificationAsked(activity: FeedActivity): Boolean {
            return activity.notificationAsked
        }

        @JvmStatic
        fun setNotificationAsked(activity: FeedActivity) {
            activity.notificationAsked = true
        }

        /**
         * Requests POST_NOTIFICATIONS with request code 2, the code onRequestPermissionsResult
         * checks for. Nothing is requested when checkSelfPermission already returns 0
         * (PERMISSION_GRANTED) or the activity is finishing, so no prompt opens over a closing
         * screen.
         */
        @JvmStatic
        fun requestNotificationPermission(activity: FeedActivity) {
            val permission = "android.permission.POST_NOTIFICATIONS"
            if (ContextCompat.checkSelfPermission(activity, permission) != 0 && !activity.isFinishing()) {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), 2)
            }
        }

        /**
         * Loads the author avatar cropped to a circle. AvatarCallback receives the activity, the
         * view, the avatar id and the author name, so it can act once Picasso reports success or
         * failure. Picasso replaces any earlier pending request for the same ImageView, so
         * rebinding does not stack avatar loads.
         */
        @JvmStatic
        fun loadAvatar(activity: FeedActivity, imageView: ImageView, url: String, avatarName: String, authorName: String) {
            Picasso.get()
                .load(url)
                .transform(CropCircleTransformation())
                .into(imageView, AvatarCallback(activity, imageView, avatarName, authorName))
        }

        /**
         * Shows the thumbnail view and fetches image number imageNum from baseUrl +
         * images/groups/messages/small/ + the first three characters of the id + / + id + number +
         * .jpg. For example, id "482913" with image 2 gives .../small/482/4829132.jpg. The image
         * is cropped square and scaled to 500 px high; a width of 0 lets Picasso keep the aspect
         * ratio. An id shorter than three characters makes substring throw.
         */
        @JvmStatic
        fun loadMessageImage(activity: FeedActivity, imageView: ImageView, overlayView: ImageView, baseUrl: String, messageId: String, imageNum: Int, blurFlags: String, videoFlags: String) {
            imageView.visibility = 0
            // The video overlay is shown when the flag string contains this image number as text,
            // and this method only ever makes it visible. Because contains matches substrings,
            // flags "25" mark images 2 and 5.
            if (videoFlags.contains(imageNum.toString())) {
                overlayView.visibility = 0
            }
            val suffix = imageNum.toString() + ""
            val num = messageId.substring(0, 3)
            // Blur is chosen the same way: with blurFlags "13", images 1 and 3 are blurred and
            // image 2 is not. The blurred request passes no callback, while the plain request
            // reports to ImageLoadLogCallback.
            if (blurFlags.contains(imageNum.toString())) {
                Picasso.get()
                    .load(baseUrl + "images/groups/messages/small/" + num + "/" + messageId + suffix + ".jpg")
                    .transform(CropSquareTransformation())
                    .transform(BlurTransformation(activity))
                    .resize(0, 500)
                    .into(imageView)
            } else {
                Picasso.get()
                    .load(baseUrl + "images/groups/messages/small/" + num + "/" + messageId + suffix + ".jpg")
                    .transform(CropSquareTransformation())
                    .resize(0, 500)
                    .into(imageView, ImageLoadLogCallback())
            }
        }

        /**
         * Once any bound item has a video, hasVideo stays true for the life of the activity.
         * onBackPressed, onPause, onResume and onDestroy check it before touching playerView.
         */
        @JvmStatic
        fun setHasVideo(activity: FeedActivity) {
            activity.hasVideo = true
        }

        /**
         * This and setPlaybackStarted let only the first video bound in this activity start by
         * itself. Players bound later are prepared but wait for onViewAttachedToWindow or a user
         * action.
         */
        @JvmStatic
        fun isPlaybackStarted(activity: FeedActivity): Boolean {
            return activity.playbackStarted
        }

        @JvmStatic
        fun setPlaybackStarted(activity: FeedActivity) {
            activity.playbackStarted = true
        }

        /**
         * Keeps the auto-started player so that onPause can stop it even when playerView points at
         * a different item.
         */
        @JvmStatic
        fun setPlayer(activity: FeedActivity, player: SimpleExoPlayer) {
            activity.player = player
        }

        /**
         * Stores smsID, then posts user_id and message_id as a multipart form. The target is
         * like_message.php when pos is 1 and unlike_message.php for any other value; pos 0, for
         * example, unlikes. Both calls are enqueued on the shared client and return at once.
         * Neither branch updates likeCount or likedMessageIds itself.
         */
        @JvmStatic
        fun likeMessage(activity: FeedActivity, pos: Int, smsID: String) {
            activity.smsID = smsID
            if (pos == 1) {
                val httpClient = HttpClientHolder.client
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // The user id is read through UserIdProvider from the content resolver. Every
                // request in this class that carries user_id gets it this way.
                builder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.contentResolver))
                builder.addFormDataPart("message_id", activity.smsID!!)
                val body = builder.build()
                val request = Request.Builder()
                    .url(activity.serverUrl + "groups/messages/like_message.php")
                    .post(body)
                    .build()
                httpClient.newCall(request).enqueue(EmptyCallback())
            } else {
                val httpClient = HttpClientHolder.client
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                builder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.contentResolver))
                builder.addFormDataPart("message_id", activity.smsID!!)
                val body = builder.build()
                val request = Request.Builder()
                    .url(activity.serverUrl + "groups/messages/unlike_message.php")
                    .post(body)
                    .build()
                httpClient.newCall(request).enqueue(com.welsavel.ignite.authenticator.parsers.b(5))
            }
        }

        /**
         * Plays the click sound, then opens GroupOpenContentActivity with the message id, the
         * tapped position, the media total and the item's blur, video and media-server strings.
         * The extras use lowercase keys such as "messageid" and "nowpos"; renaming one here breaks
         * any reader that uses the old key.
         */
        @JvmStatic
        fun openGroupContent(activity: FeedActivity, messageId: String, position: Int, total: Int, blurStatus: String, mediaServer: String, videoStatus: String) {
            activity.playSound()
            val intent = Intent(activity, GroupOpenContentActivity::class.java)
            intent.putExtra("messageid", messageId)
            intent.putExtra("nowpos", position)
            intent.putExtra("allcount", total)
            intent.putExtra("blurstatus", blurStatus)
            intent.putExtra("videostatus", videoStatus)
            intent.putExtra("mediaserver", mediaServer)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun getUserId(activity: FeedActivity): String {
            return UserIdProvider.getUserId(activity.contentResolver)
        }

        /**
         * Records the highest adapter position bound so far. onBindViewHolder only calls this with
         * a position above the current value, so the value never decreases.
         */
        @JvmStatic
        fun setScrollPosition(activity: FeedActivity, position: Int) {
            activity.scrollPosition = position
        }
    }

    @JvmField
    var mesID: String? = null
    lateinit var progressBar: ProgressBar
    /**
     * Set to loadedCount at the start of every loadFeed call. It therefore holds how many items
     * were loaded before the request that is now running.
     */
    @JvmField
    var lastLoadedPosition = 0
    /**
     * Compared against 59 in onBindViewHolder: no scroll-triggered load happens until more than 59
     * items are loaded. This class only reads the field and never changes it.
     */
    @JvmField
    var loadedCount = 0
    @JvmField
    var pageIndex = 0
    /**
     * The highest bound adapter position, raised through setScrollPosition. It starts at 0 and is
     * what gets compared with scrollThreshold.
     */
    var scrollPosition = 0
    var hasVideo = false
    /**
     * Direction of the last nonzero vertical scroll, set by the listener that onBindViewHolder
     * installs. onViewAttachedToWindow uses it to pick which neighbour's video to resume.
     */
    var scrollingDown = false
    /**
     * True after a fling whose downward speed was above 10000 px/s and false after any other
     * fling. While it is true, onViewAttachedToWindow does not resume a neighbour's video.
     */
    var fastFling = false
    var playbackStarted = false
    /**
     * The first player that started by itself, set through setPlayer. onPause stops it from
     * playing.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Every ExoPlayer built in onCreateViewHolder is added here, and onDestroy releases them all.
     * Nothing removes entries earlier, so the list grows by one with each new view holder, whether
     * or not its item has a video.
     */
    val players = ArrayList<SimpleExoPlayer>()
    /**
     * Taken from the repostid intent extra and sent unchanged as repost_id in every feed request.
     */
    var repostId = ""
    var notificationAsked = false
    @JvmField
    var maxCount = 0
    var useDefaultAds = false
    lateinit var headerLayout: View
    lateinit var soundPool: SoundPool
    @JvmField
    var soundEnabled = false
    /**
     * Id returned by SoundPool.load in onCreate. SoundPool plays a sample only after it has
     * finished loading.
     */
    var soundID = 0
    /**
     * The video view of the neighbour found in onViewAttachedToWindow, not necessarily the item
     * currently on screen. The back, pause, resume and destroy handlers control whichever player
     * it holds, and it stays null until a neighbour is found.
     */
    @JvmField
    var playerView: StyledPlayerView? = null
    var latitude: String? = null
    var longitude: String? = null
    lateinit var prefs: SharedPreferences
    /**
     * Base URL from the server_america or server_eu string, chosen by serverType in onCreate. Each
     * request path in this class is appended to it with no separator. A serverType other than 1 or
     * 2 leaves it null.
     */
    @JvmField
    var serverUrl: String? = null
    var serverType = 0
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FeedAdapter
    /**
     * Raised by loadFeed before each request. This class never lowers it.
     */
    @JvmField
    var loading = false
    var storedUserIds: LongArray? = null
    /**
     * Filled from the blockuserid preference by loadBlockedUsers. It stays null when that
     * preference is absent.
     */
    @JvmField
    var blockedUserIds: LongArray? = null
    /**
     * Filled from the mesidlike preference by loadLikedMessages. onBindViewHolder scans it in a
     * linear loop to highlight items that were liked before, and skips the scan while it is null.
     */
    @JvmField
    var likedMessageIds: IntArray? = null
    var hiddenIds: IntArray? = null
    lateinit var bannerAdView: BannerAdView
    lateinit var adRequest: AdRequest
    /**
     * Text placed before the link in shareLink's share intent.
     */
    @JvmField
    var groupTitle: String? = null
    @JvmField
    var reportMessageId: String? = null
    /**
     * Message id from the latest likeMessage call, read back with !! right after it is assigned.
     */
    var smsID: String? = null
    var extraText: String? = null
    /**
     * An empty bundle, sent as the parameters of the open event in onCreate.
     */
    val analyticsParams = Bundle()
    @JvmField
    var loadMode = 0
    /**
     * Mute state that onViewAttachedToWindow applies to each holder: true gives volume 1.0 and the
     * volume_on background, false gives 0.0 and volume_off.
     */
    @JvmField
    var volumeOn = true
    /**
     * Position that binding must pass before a scroll-triggered load. It starts at 31 and is read
     * through getScrollThreshold.
     */
    @JvmField
    var scrollThreshold = 31

    /**
     * Plays the like sound at volume 0.12 on both channels, with priority 1, loop count 0 (play
     * once) and rate 1.0. The back handler and openGroupContent call it before they act.
     */
    fun playSound() {
        if (soundEnabled) {
            soundPool.play(soundID, 0.12f, 0.12f, 1, 0, 1.0f)
        }
    }

    // Hides the spinner and shares the item's text with its short link ("" when none came)
    fun shareLink(link: String) {
        progressBar.visibility = View.INVISIBLE
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, groupTitle + "\n" + link)
        // createChooser makes the system share sheet appear every time, instead of going straight
        // to an app the user chose before.
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Turns the blockuserid string set into a long array of exactly the set's size. The array
     * follows the set's iteration order, which is not defined. A non-numeric entry makes parseLong
     * throw NumberFormatException. When the key is missing, blockedUserIds keeps its previous
     * value.
     */
    fun loadBlockedUsers() {
        if (prefs.contains("blockuserid")) {
            val stringSet = prefs.getStringSet("blockuserid", HashSet())!!
            val ids = LongArray(stringSet.size)
            blockedUserIds = ids
            var i = 0
            for (s in stringSet) {
                ids[i] = java.lang.Long.parseLong(s)
                i++
            }
            runOnUiThread(androidx.core.widget.b(this, 7))
        }
    }

    /**
     * Does the same conversion as loadBlockedUsers, but into ints with parseInt, so an entry
     * outside the Int range throws. onBindViewHolder compares these values with
     * Integer.parseInt(messageId).
     */
    fun loadLikedMessages() {
        if (prefs.contains("mesidlike")) {
            val stringSet = prefs.getStringSet("mesidlike", HashSet())!!
            val ids = IntArray(stringSet.size)
            likedMessageIds = ids
            var i = 0
            for (s in stringSet) {
                ids[i] = Integer.parseInt(s)
                i++
            }
        }
    }

    /**
     * Plays the sound, then pauses and stops the tracked video and seeks it back to 0, so nothing
     * keeps playing once the screen closes. It then calls finish directly. The catch covers
     * playerView still being null when hasVideo is set but no neighbour was ever found.
     */
    override fun onBackPressed() {
        playSound()
        if (hasVideo) {
            try {
                if (playerView!!.player != null) {
                    val exo = playerView!!.player!!
                    exo.setPlayWhenReady(false)
                    exo.stop()
                    exo.seekTo(0L)
                }
            } catch (_: NullPointerException) {}
        }
        finish()
    }

    /**
     * The order below matters: the server URL and the coordinates must be set before FeedLoader
     * runs, and both result launchers must be registered before onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed)
        headerLayout = findViewById(R.id.header_layout)!!
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the display stays on
        // while the feed is open.
        window.addFlags(128)
        progressBar = findViewById(R.id.progressBar)!!
        // Visibility 0 is View.VISIBLE. The spinner stays up until something hides it, as
        // shareLink does.
        progressBar.visibility = 0
        val changeBtn = findViewById<Button>(R.id.change_button)!!
        Thread(com.applovin.impl.adview.q(this, 5)).start()
        MobileAds.initialize(this, androidx.media3.common.t1(7))
        if (Locale.getDefault().toString() == "") {
            useDefaultAds = true
        }
        val intent = getIntent()
        // serverType defaults to 1, the server_america URL, when the extra is missing.
        serverType = intent.getIntExtra("server", 1)
        latitude = intent.getStringExtra("lat")
        longitude = intent.getStringExtra("lon")
        // With !!, a missing repostid extra throws NullPointerException here, so callers must
        // always pass the extra, even if it is empty.
        repostId = intent.getStringExtra("repostid")!!
        if (repostId.isEmpty()) {
            repostId = ""
        }

        val serverAmerica = resources.getString(R.string.server_america)
        val serverEurope1 = resources.getString(R.string.server_eu)

        if (serverType == 1) {
            serverUrl = serverAmerica
        } else if (serverType == 2) {
            serverUrl = serverEurope1
        }

        adRequest = AdRequest.Builder().build()

        // Converts 11 dp to pixels with rounding. At density 2.75, 11 × 2.75 + 0.5 = 30.75, which
        // truncates to 30 px; that value becomes the top and bottom margin of the banner
        // container.
        val margin = (resources.displayMetrics.density * 11.0f + 0.5f).toInt()

        val bannerContainer = findViewById<LinearLayout>(R.id.banner_container_top)!!
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the banner in its container.
        bannerContainer.gravity = 1

        // The cast requires the banner container's parent to be a RelativeLayout; any other parent
        // makes it throw ClassCastException. The edited params are assigned back after the banner
        // view is added.
        val bottomParams: ViewGroup.MarginLayoutParams = bannerContainer.layoutParams as RelativeLayout.LayoutParams
        bottomParams.setMargins(0, margin, 0, margin)

        bannerAdView = BannerAdView(this)
        bannerAdView.setAdUnitId(if (useDefaultAds) "" else "")
        bannerContainer.addView(bannerAdView)
        bannerContainer.layoutParams = bottomParams

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The display width in pixels is read here and passed to stickySize, so the banner size
        // follows the current device width.
        val screenWidth = displayMetrics.widthPixels

        bannerAdView.setAdSize(BannerAdSize.stickySize(this, screenWidth))
        bannerAdView.loadAd(adRequest)
        bannerAdView.setBannerAdEventListener(FeedBannerAdListener(this))

        changeBtn.setOnClickListener(com.mbridge.msdk.config.dynamic.baseview.webview.a(this, 1))

        recyclerView = findViewById(R.id.feed_recycler_view)!!
        adapter = FeedAdapter(this, feedItems)
        recyclerView.isNestedScrollingEnabled = false

        // Caps the fling velocity and remembers whether a fast downward fling is in progress
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            // For example, velocityY 12000 sets fastFling, starts a new fling at 5000 and returns
            // true so the original fling is consumed. A velocity of -7000 clears fastFling and
            // flings at -5000. A velocity of 3000 clears fastFling and returns false, so the
            // default fling runs unchanged.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (velocityY > 10000) {
                    fastFling = true
                } else {
                    fastFling = false
                }
                if (Math.abs(velocityY) > 5000) {
                    val n = Math.signum(velocityY.toDouble()).toInt()
                    recyclerView.fling(velocityX, n * 5000)
                    return true
                }
                return false
            }
        }

        try {
            // A NullPointerException from analytics is caught and ignored, so it cannot abort the
            // rest of onCreate.
            FirebaseAnalytics.getInstance(this).logEvent("open_group_messages_list_activity", analyticsParams)
        } catch (e: NullPointerException) {
        }

        // Requests the first page. loadFeed dereferences latitude and longitude with !!, so the
        // lat and lon extras must be present.
        FeedLoader().loadFeed()

        // The completion listener is registered before load is called, so the load of R.raw.like
        // reports to FeedSoundLoadListener.
        soundPool = SoundPool.Builder().build()
        soundPool.setOnLoadCompleteListener(FeedSoundLoadListener(this))
        soundID = soundPool.load(this, R.raw.like, 1)

        // Both launchers are registered inside onCreate because AndroidX requires
        // registerForActivityResult to be called before the activity reaches STARTED. The
        // launchers it returns are not kept in fields.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), androidx.media3.common.f(this))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), androidx.media3.common.g(this, 2))
    }

    /**
     * Tears down in this order: the banner (only if onCreate got far enough to create it), the
     * sound pool, the shared item list, the tracked video, and finally every player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::bannerAdView.isInitialized) {
            bannerAdView.destroy()
        }
        soundPool.release()
        // feedItems lives in the companion, so without this clear the next FeedActivity would show
        // these items again.
        feedItems.clear()
        recyclerView.adapter = adapter
        recyclerView.adapter = adapter
        if (hasVideo) {
            try {
                if (playerView!!.player != null) {
                    val exo = playerView!!.player!!
                    exo.setPlayWhenReady(false)
                    exo.stop()
                    exo.seekTo(0L)
                }
            } catch (_: NullPointerException) {}
        }
        // Releasing frees each player's decoders and threads. None of the holders' players can be
        // used after this.
        players.forEach { it.release() }
    }

    /**
     * Stops the auto-started player through setPlayWhenReady(false) and pauses playerView's
     * player, which may belong to another item. The catch covers playerView still being null.
     */
    override fun onPause() {
        super.onPause()
        if (hasVideo) {
            try {
                val current = player
                if (current != null) {
                    (current as BasePlayer).setPlayWhenReady(false)
                }
                if (playerView!!.player != null) {
                    playerView!!.player!!.pause()
                }
            } catch (_: NullPointerException) {}
        }
    }

    /**
     * Reacts only to request code 2 from requestNotificationPermission, and only when the first
     * result is -1 (PERMISSION_DENIED), the device runs API 33 or later and the activity is not
     * finishing. It then shows a dialog with FeedNotificationClickListener on OK and
     * CancelDialogListener2 on cancel. An empty results array, which Android delivers when the
     * request is interrupted, shows nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2 && grantResults.isNotEmpty() && grantResults[0] == -1 && Build.VERSION.SDK_INT >= 33 && !isFinishing()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.permission_required).setMessage(R.string.permission_notifi_never_ask_again)
                .setPositiveButton(R.string.ok_button_text, FeedNotificationClickListener(this))
                .setNegativeButton(R.string.cancel_button_text, CancelDialogListener2())
            builder.create().show()
        }
    }

    /**
     * Restarts the playerView video only when a player is attached and not already playing. With
     * hasVideo false, no player is touched.
     */
    override fun onResume() {
        super.onResume()
        GoogleSignIn.getLastSignedInAccount(this)
        if (hasVideo) {
            try {
                if (playerView!!.player != null && !playerView!!.player!!.isPlaying) {
                    playerView!!.player!!.setPlayWhenReady(true)
                }
            } catch (_: NullPointerException) {}
        }
    }

    /**
     * Binds the shared feedItems list to feed_list_item views. getItemViewType returns the
     * position, so each position is its own view type and RecyclerView reuses a holder only for
     * that same position. That is why binding can hide cells, show overlays or attach a player
     * without undoing those changes for other items.
     */
    inner class FeedAdapter(
        context: Context,
        feedList: ArrayList<FeedItem>
    ) : RecyclerView.Adapter<FeedAdapter.FeedViewHolder>() {

        /**
         * Gives the listener classes that receive this adapter a way to reach the outer activity.
         */
        @JvmField
        val activity: FeedActivity = this@FeedActivity

        /**
         * The same list object that was passed in, so the adapter sees every change made to the
         * companion list.
         */
        private val feedItems: List<FeedItem> = feedList
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Binding runs in this order: maybe request the next page, reinstall the scroll-direction
         * listener, start a MessageFetchTask, then fill the text, counts, avatar, media grid,
         * video and click listeners for the item.
         */
        override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
            // Example: with loadedCount 60, scrollThreshold 31 and loading false, binding position
            // 32 raises scrollPosition to 32 and starts a load. Binding position 20 afterwards
            // does nothing, because 20 is not above scrollPosition.
            if (holder.absoluteAdapterPosition > scrollPosition) {
                setScrollPosition(this@FeedActivity, holder.absoluteAdapterPosition)
                if (loadedCount > 59 && scrollPosition > getScrollThreshold(this@FeedActivity)) {
                    if (!isLoading(this@FeedActivity)) {
                        // The first scroll-triggered load moves loadMode from 0 to 1, and every
                        // later one sets it to 2.
                        if (getLoadMode(this@FeedActivity) == 0) {
                            loadMode = 1
                        } else {
                            loadMode = 2
                        }
                        FeedLoader().loadFeed()

                        // The prompt is requested only on API 33 or later while POST_NOTIFICATIONS
                        // is not granted (a result other than 0). The flag is set before the
                        // request, so later loads never ask again. When the permission is already
                        // granted, the flag stays false and the check simply repeats on the next
                        // load.
                        if (!isNotificationAsked(this@FeedActivity)) {
                            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this@FeedActivity, android.Manifest.permission.POST_NOTIFICATIONS) != 0) {
                                setNotificationAsked(this@FeedActivity)
                                requestNotificationPermission(this@FeedActivity)
                            }
                        }
                    }
                }
            }

            // Clearing first keeps exactly one scroll listener on the RecyclerView, however many
            // binds run; without it each bind would add another. The clear also removes any scroll
            // listener that other code added.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A dy of 0 leaves the recorded direction unchanged.
                    if (dy > 0) {
                        this@FeedActivity.scrollingDown = true
                    } else if (dy < 0) {
                        this@FeedActivity.scrollingDown = false
                    }
                }
            })

            // position indexes the same list passed to the adapter, and because view types equal
            // positions, this holder always belongs to this item.
            val item = feedItems[position]

            // Call MessageFetchTask for the current item
            MessageFetchTask(this@FeedActivity).execute(item.messageId)

            val message = holder.messageText
            val thumb5 = holder.mediaThumb5
            val thumb4 = holder.mediaThumb4
            val thumb2 = holder.mediaThumb2
            val thumb1 = holder.mediaThumb1
            val itemType = item.itemType
            val mediaFlags = item.mediaFlags

            // itemType 1 goes to the else branch at the end, which shows a fixed string and hides
            // the share, like and more icons. Any other itemType is rendered as a normal message.
            if (itemType != 1) {
                holder.timeText.text = item.timeText
                holder.authorText.text = item.authorName
                // Example: a 150-character text shows its first 100 characters plus "..." at 18
                // sp, with read_more visible. A 40-character text is shown whole at 20 sp, and an
                // empty text leaves the view as inflated. Unit 2 is TypedValue.COMPLEX_UNIT_SP.
                if (item.messageText.length > 100) {
                    holder.readMoreText.visibility = 0
                    message.text = item.messageText.substring(0, 100) + "..."
                    message.setTextSize(2, 18.0f)
                } else if (item.messageText.length != 0) {
                    message.text = item.messageText
                    message.setTextSize(2, 20.0f)
                }
                holder.readMoreText.setOnClickListener(FeedItemClickListener2(this, item))
                val commentCount = item.commentCount
                // A count of zero leaves the layout's default text instead of writing 0, and the
                // share count below is handled the same way.
                if (commentCount != 0) {
                    holder.commentCountText.text = commentCount.toString()
                }
                val shareCount = item.shareCount
                if (shareCount != 0) {
                    holder.shareCountText.text = shareCount.toString()
                }
                val likeCount = item.likeCount
                val messageId = item.messageId
                // The liked check runs only when likeCount is nonzero, and parseInt requires a
                // numeric messageId, otherwise it throws NumberFormatException. The loop stops at
                // the first matching id.
                if (likeCount != 0) {
                    holder.likeCountText.text = likeCount.toString()
                    val parsedId = Integer.parseInt(messageId)
                    val liked = likedMessageIds
                    // Highlight the like icon when this message was liked before
                    if (liked != null) {
                        for (id in liked) {
                            if (id == parsedId) {
                                holder.likeIcon.setImageResource(R.drawable.ic_like3)
                                val color = resources.getColor(R.color.color_feed_like_active)
                                holder.likeCountText.setTextColor(color)
                                break
                            }
                        }
                    }
                }
                // Avatar URL: serverUrl + images/groups/avatars/small/ + avatarId + .jpg. The
                // avatar uses serverUrl, while the message media below use the item's own
                // mediaServer.
                val avatarUrl = serverUrl + "images/groups/avatars/small/" + item.avatarId + ".jpg"
                loadAvatar(this@FeedActivity, holder.avatarImage, avatarUrl, item.avatarId, item.authorName)

                // getMediaCount returns hasMedia, so an item whose hasMedia is 0 skips the whole
                // media section. getLayoutType returns mediaTotal, which also counts the video
                // when mediaFlags contains "1".
                if (item.getMediaCount() != 0) {
                    val cell6 = holder.mediaCell6
                    val cell3 = holder.mediaCell3
                    val cell5 = holder.mediaCell5
                    val cell4 = holder.mediaCell4
                    val cell2 = holder.mediaCell2
                    val cell1 = holder.mediaCell1

                    // A "1" in the flags means the first media slot holds a video
                    if (mediaFlags.contains("1")) {
                        // Each video case repeats the sizing of the no-video case for a total one
                        // lower, since the video uses one of the counted media: video 2 matches
                        // image-only 1, video 3 matches 2, and so on up to video 8 matching 7.
                        // Totals with no case here keep the layout's own sizes.
                        when (item.getLayoutType()) {
                            2 -> {
                                // applyDimension with unit 1 (COMPLEX_UNIT_DIP) converts dp to
                                // pixels: at density 2.0, 384 dp is 768 px and 191 dp is 382 px.
                                // Two small cells therefore take 382 dp, just under one large
                                // cell. Visibility 8 is View.GONE.
                                val size = TypedValue.applyDimension(1, 384.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.visibility = 8
                                cell3.visibility = 8
                            }
                            3 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.requestLayout()
                                cell3.visibility = 8
                            }
                            4 -> {
                                val size1 = TypedValue.applyDimension(1, 384.0f, resources.displayMetrics).toInt()
                                val size2 = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size1
                                thumb1.layoutParams.width = size1
                                thumb1.requestLayout()
                                thumb4.layoutParams.height = size2
                                thumb4.layoutParams.width = size2
                                thumb4.requestLayout()
                                thumb5.layoutParams.height = size2
                                thumb5.layoutParams.width = size2
                                thumb5.requestLayout()
                                cell1.layoutParams.height = size1
                                cell1.layoutParams.width = size1
                                cell1.requestLayout()
                                cell4.layoutParams.height = size2
                                cell4.layoutParams.width = size2
                                cell4.requestLayout()
                                cell5.layoutParams.height = size2
                                cell5.layoutParams.width = size2
                                cell5.requestLayout()
                                cell2.visibility = 8
                                cell3.visibility = 8
                                cell6.visibility = 8
                            }
                            5 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                thumb4.layoutParams.height = size
                                thumb4.layoutParams.width = size
                                thumb4.requestLayout()
                                thumb5.layoutParams.height = size
                                thumb5.layoutParams.width = size
                                thumb5.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell4.layoutParams.height = size
                                cell4.layoutParams.width = size
                                cell4.requestLayout()
                                cell5.layoutParams.height = size
                                cell5.layoutParams.width = size
                                cell5.requestLayout()
                                cell3.visibility = 8
                                cell6.visibility = 8
                            }
                            6 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell3.visibility = 8
                            }
                            8 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                thumb4.layoutParams.height = size
                                thumb4.layoutParams.width = size
                                thumb4.requestLayout()
                                thumb5.layoutParams.height = size
                                thumb5.layoutParams.width = size
                                thumb5.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell4.layoutParams.height = size
                                cell4.layoutParams.width = size
                                cell4.requestLayout()
                                cell5.layoutParams.height = size
                                cell5.layoutParams.width = size
                                cell5.requestLayout()
                                cell2.visibility = 8
                                cell6.visibility = 8
                            }
                        }
                    } else {
                        // Image-only sizing by total: 1 is one 384 dp cell; 2, 5 and 8 are two 191
                        // dp cells in row one; 3 is one large cell plus small cells 4 and 5; 4 and
                        // 7 size cells 1, 2, 4 and 5 small, with 7 also hiding cells 2 and 6.
                        // Totals 6 and 9 match no case and keep the layout's sizes.
                        when (item.getLayoutType()) {
                            1 -> {
                                val size = TypedValue.applyDimension(1, 384.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.visibility = 8
                                cell3.visibility = 8
                            }
                            2 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.requestLayout()
                                cell3.visibility = 8
                            }
                            3 -> {
                                val size1 = TypedValue.applyDimension(1, 384.0f, resources.displayMetrics).toInt()
                                val size2 = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size1
                                thumb1.layoutParams.width = size1
                                thumb1.requestLayout()
                                thumb4.layoutParams.height = size2
                                thumb4.layoutParams.width = size2
                                thumb4.requestLayout()
                                thumb5.layoutParams.height = size2
                                thumb5.layoutParams.width = size2
                                thumb5.requestLayout()
                                cell1.layoutParams.height = size1
                                cell1.layoutParams.width = size1
                                cell1.requestLayout()
                                cell4.layoutParams.height = size2
                                cell4.layoutParams.width = size2
                                cell4.requestLayout()
                                cell5.layoutParams.height = size2
                                cell5.layoutParams.width = size2
                                cell5.requestLayout()
                                cell2.visibility = 8
                                cell3.visibility = 8
                                cell6.visibility = 8
                            }
                            4 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                thumb4.layoutParams.height = size
                                thumb4.layoutParams.width = size
                                thumb4.requestLayout()
                                thumb5.layoutParams.height = size
                                thumb5.layoutParams.width = size
                                thumb5.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell4.layoutParams.height = size
                                cell4.layoutParams.width = size
                                cell4.requestLayout()
                                cell5.layoutParams.height = size
                                cell5.layoutParams.width = size
                                cell5.requestLayout()
                                cell3.visibility = 8
                                cell6.visibility = 8
                            }
                            5 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell3.visibility = 8
                            }
                            7 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                thumb4.layoutParams.height = size
                                thumb4.layoutParams.width = size
                                thumb4.requestLayout()
                                thumb5.layoutParams.height = size
                                thumb5.layoutParams.width = size
                                thumb5.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell4.layoutParams.height = size
                                cell4.layoutParams.width = size
                                cell4.requestLayout()
                                cell5.layoutParams.height = size
                                cell5.layoutParams.width = size
                                cell5.requestLayout()
                                cell2.visibility = 8
                                cell6.visibility = 8
                            }
                            8 -> {
                                val size = TypedValue.applyDimension(1, 191.0f, resources.displayMetrics).toInt()
                                thumb1.layoutParams.height = size
                                thumb1.layoutParams.width = size
                                thumb1.requestLayout()
                                thumb2.layoutParams.height = size
                                thumb2.layoutParams.width = size
                                thumb2.requestLayout()
                                cell1.layoutParams.height = size
                                cell1.layoutParams.width = size
                                cell1.requestLayout()
                                cell2.layoutParams.height = size
                                cell2.layoutParams.width = size
                                cell2.requestLayout()
                                cell3.visibility = 8
                            }
                        }
                    }

                    // Example: with no video and mediaTotal 5, rows 1 and 2 show (5 > 2) but row 3
                    // does not (5 is not above 6). With a video and mediaTotal 5, rows 1 and 2
                    // also show (5 > 3) for the four remaining images. A video with mediaTotal 1
                    // shows no image row at all.
                    if (item.getLayoutType() > 0) {
                        if (mediaFlags.contains("1")) {
                            if (item.mediaTotal != 1) {
                                holder.mediaGroup1.visibility = 0
                                holder.mediaRow1.visibility = 0
                            }
                        } else {
                            holder.mediaGroup1.visibility = 0
                            holder.mediaRow1.visibility = 0
                        }
                    }

                    // With a video, the row thresholds are one higher than without (3 and 7
                    // instead of 2 and 6), because the video takes one of the counted media.
                    if (mediaFlags.contains("1")) {
                        if (item.getLayoutType() > 3) {
                            holder.mediaGroup2.visibility = 0
                            holder.mediaRow2.visibility = 0
                        }
                        if (item.getLayoutType() > 7) {
                            holder.mediaGroup3.visibility = 0
                            holder.mediaRow3.visibility = 0
                        }
                    } else {
                        if (item.getLayoutType() > 2) {
                            holder.mediaGroup2.visibility = 0
                            holder.mediaRow2.visibility = 0
                        }
                        if (item.getLayoutType() > 6) {
                            holder.mediaGroup3.visibility = 0
                            holder.mediaRow3.visibility = 0
                        }
                    }

                    // Load the message images; with a video the image numbering starts at 2
                    if (mediaFlags.contains("1")) {
                        // Each case fills the same thumbnail slots as the image-only case for a
                        // total one lower. thumb1 therefore gets image 2 here but image 1 in the
                        // image-only branch, and the last image number always equals mediaTotal.
                        if (item.getLayoutType() == 2) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 3) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 4) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 5) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 6) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 7) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb3, holder.overlayImage3, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 7, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 8) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb7, holder.overlayImage7, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb8, holder.overlayImage8, item.mediaServer, item.messageId, 7, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb9, holder.overlayImage9, item.mediaServer, item.messageId, 8, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 9) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb7, holder.overlayImage7, item.mediaServer, item.messageId, 7, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb8, holder.overlayImage8, item.mediaServer, item.messageId, 8, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb9, holder.overlayImage9, item.mediaServer, item.messageId, 9, item.blurFlags, item.mediaFlags)
                        }
                    } else {
                        // In the image-only branch, numbering starts at 1 and each total fills a
                        // fixed set of slots. Total 3, for example, uses thumb1 and then thumb4
                        // and thumb5; total 7 uses thumbs 1, 2, 4, 5, 7, 8 and 9.
                        if (item.getLayoutType() == 1) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 2) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 3) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 4) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 5) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 6) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb3, holder.overlayImage3, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 7) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb7, holder.overlayImage7, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb8, holder.overlayImage8, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb9, holder.overlayImage9, item.mediaServer, item.messageId, 7, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 8) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb7, holder.overlayImage7, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb8, holder.overlayImage8, item.mediaServer, item.messageId, 7, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb9, holder.overlayImage9, item.mediaServer, item.messageId, 8, item.blurFlags, item.mediaFlags)
                        } else if (item.getLayoutType() == 9) {
                            loadMessageImage(this@FeedActivity, holder.mediaThumb1, holder.overlayImage1, item.mediaServer, item.messageId, 1, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb2, holder.overlayImage2, item.mediaServer, item.messageId, 2, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb3, holder.overlayImage3, item.mediaServer, item.messageId, 3, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb4, holder.overlayImage4, item.mediaServer, item.messageId, 4, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb5, holder.overlayImage5, item.mediaServer, item.messageId, 5, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb6, holder.overlayImage6, item.mediaServer, item.messageId, 6, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb7, holder.overlayImage7, item.mediaServer, item.messageId, 7, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb8, holder.overlayImage8, item.mediaServer, item.messageId, 8, item.blurFlags, item.mediaFlags)
                            loadMessageImage(this@FeedActivity, holder.mediaThumb9, holder.overlayImage9, item.mediaServer, item.messageId, 9, item.blurFlags, item.mediaFlags)
                        }
                    }

                    // Video playback
                    if (mediaFlags.contains("1")) {
                        // Shows the video area and marks hasVideo. The player is set up only while
                        // videoView has none, which with one view type per position means once per
                        // holder, so rebinding does not prepare the same media again.
                        holder.videoContainer.visibility = 0
                        setHasVideo(this@FeedActivity)
                        if (holder.videoView.player == null) {
                            val videoView = holder.videoView
                            val exoPlayer = holder.exoPlayer
                            videoView.player = exoPlayer
                            // Resize mode 4 is AspectRatioFrameLayout.RESIZE_MODE_ZOOM: the video
                            // fills the view and any overflow is cropped.
                            holder.videoView.resizeMode = 4
                            // Video URL: mediaServer + videos/groups/messages/ + the first three
                            // characters of the id + / + id, with no extension. For example, id
                            // "482913" gives .../messages/482/482913.
                            val subDir = messageId.substring(0, 3)
                            val videoUrl: String? = item.mediaServer + "videos/groups/messages/" + subDir + "/" + messageId + ""
                            val mediaItem = MediaItem.fromUri(videoUrl!!)
                            exoPlayer.setMediaItems(ImmutableList.of(mediaItem))
                            exoPlayer.prepare()
                            // Only the first video prepared in this activity starts on its own and
                            // becomes the tracked player; every later one is prepared and left
                            // waiting.
                            if (!isPlaybackStarted(this@FeedActivity)) {
                                setPlaybackStarted(this@FeedActivity)
                                setPlayer(this@FeedActivity, exoPlayer)
                                exoPlayer.play()
                            }
                            // Turning off auto-show keeps the controller hidden until
                            // PlaybackStateListener or a touch brings it up. The listener is added
                            // once, together with the player.
                            holder.videoView.controllerAutoShow = false
                            exoPlayer.addListener(holder.PlaybackStateListener(holder))
                        }
                    }
                }
            } else {
                message.text = resources.getString(R.string.facebohat_false)
                holder.shareIcon.visibility = 8
                holder.likeIcon.visibility = 8
                holder.moreIcon.visibility = 8
            }

            holder.volumeButton.setOnClickListener(FeedVolumeToggleListener(this, holder))
            holder.shareButton.setOnClickListener(FeedActionClickListener(0, this, item))
            // The listener class for each of the nine thumbnails depends only on whether
            // mediaFlags contains "1". All nine are wired on every bind, including thumbnails
            // whose cells are hidden or left empty.
            if (mediaFlags.contains("1")) {
                thumb1.setOnClickListener(PaymentMethodClickListener(0, this, item))
                thumb2.setOnClickListener(FeedItemDispatchClickListener(0, this, item))
                holder.mediaThumb3.setOnClickListener(FeedItemDispatchClickListener2(0, this, item))
                thumb4.setOnClickListener(FeedItemClickListener3(this, item))
                thumb5.setOnClickListener(SwitchClickListener2(1, this, item))
                holder.mediaThumb6.setOnClickListener(FeedReportClickListener(this, item))
                holder.mediaThumb7.setOnClickListener(FeedLikeClickListener(this, item))
                holder.mediaThumb8.setOnClickListener(FeedVoteClickListener(this, item))
                holder.mediaThumb9.setOnClickListener(FeedItemDeleteListener(this, item))
            } else {
                thumb1.setOnClickListener(FeedItemOptionListener(this, item))
                thumb2.setOnClickListener(FeedItemShareListener(this, item))
                holder.mediaThumb3.setOnClickListener(SwitchClickListener(1, this, item))
                thumb4.setOnClickListener(FeedClickListener(1, this, item))
                thumb5.setOnClickListener(ActionClickListener(1, this, item))
                holder.mediaThumb6.setOnClickListener(FeedItemClickListener4(this, item))
                holder.mediaThumb7.setOnClickListener(ActionButtonClickListener(0, this, item))
                holder.mediaThumb8.setOnClickListener(FeedItemActionListener(this, item))
                holder.mediaThumb9.setOnClickListener(FeedItemClickListener(this, item))
            }
            holder.expandButton.setOnClickListener(ActionClickListener2(0, this, item))
            holder.likeIcon.setOnClickListener(FeedItemLikeClickListener(this, item, holder))
            holder.shareIcon.setOnClickListener(FeedShareClickListener(this, item))
            holder.commentCountText.setOnClickListener(FeedItemOpenClickListener(this, item))
            message.setOnClickListener(FeedItemInfoClickListener(this, item))
            holder.moreIcon.setOnClickListener(FeedItemSoundListener(this, item))
        }

        override fun getItemCount(): Int = feedItems.size

        /**
         * Inflates the item layout and looks up every child once per holder. Each !! throws
         * NullPointerException if an id is missing from feed_list_item.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
            val view = inflater.inflate(R.layout.feed_list_item, parent, false)
            val holder = FeedViewHolder(view)
            holder.mediaGroup1 = view.findViewById(R.id.media_group_1)!!
            holder.mediaGroup2 = view.findViewById(R.id.media_group_2)!!
            holder.mediaGroup3 = view.findViewById(R.id.media_group_3)!!
            holder.videoContainer = view.findViewById(R.id.video_container)!!
            holder.volumeButton = view.findViewById(R.id.like_button)!!
            holder.shareButton = view.findViewById(R.id.share_button)!!
            holder.timeText = view.findViewById(R.id.time)!!
            holder.authorText = view.findViewById(R.id.author)!!
            holder.messageText = view.findViewById(R.id.message)!!
            holder.expandButton = view.findViewById(R.id.expand)!!
            holder.readMoreText = view.findViewById(R.id.read_more)!!
            holder.avatarImage = view.findViewById(R.id.avatar_image)!!
            holder.mediaThumb1 = view.findViewById(R.id.media_thumb_1)!!
            holder.mediaThumb2 = view.findViewById(R.id.media_thumb_2)!!
            holder.mediaThumb3 = view.findViewById(R.id.media_thumb_3)!!
            holder.mediaThumb4 = view.findViewById(R.id.media_thumb_4)!!
            holder.mediaThumb5 = view.findViewById(R.id.media_thumb_5)!!
            holder.mediaThumb6 = view.findViewById(R.id.media_thumb_6)!!
            holder.mediaThumb7 = view.findViewById(R.id.media_thumb_7)!!
            holder.mediaThumb8 = view.findViewById(R.id.media_thumb_8)!!
            holder.mediaThumb9 = view.findViewById(R.id.media_thumb_9)!!
            holder.videoView = view.findViewById(R.id.video_view)!!
            // Every holder gets its own SimpleExoPlayer, even when its item has no video, and the
            // player is added to players so onDestroy can release it.
            holder.exoPlayer = SimpleExoPlayer.Builder(this@FeedActivity).build()
            players.add(holder.exoPlayer)
            holder.overlayImage1 = view.findViewById(R.id.overlay_image_1)!!
            holder.overlayImage2 = view.findViewById(R.id.overlay_image_2)!!
            holder.overlayImage3 = view.findViewById(R.id.overlay_image_3)!!
            holder.overlayImage4 = view.findViewById(R.id.overlay_image_4)!!
            holder.overlayImage5 = view.findViewById(R.id.overlay_image_5)!!
            holder.overlayImage6 = view.findViewById(R.id.overlay_image_6)!!
            holder.overlayImage7 = view.findViewById(R.id.overlay_image_7)!!
            holder.overlayImage8 = view.findViewById(R.id.overlay_image_8)!!
            holder.overlayImage9 = view.findViewById(R.id.overlay_image_9)!!
            holder.likeIcon = view.findViewById(R.id.like_icon)!!
            holder.shareIcon = view.findViewById(R.id.share_icon)!!
            holder.moreIcon = view.findViewById(R.id.more_icon)!!
            holder.likeCountText = view.findViewById(R.id.like_count_text)!!
            holder.commentCountText = view.findViewById(R.id.comment_count_text)!!
            holder.shareCountText = view.findViewById(R.id.share_count_text)!!
            holder.mediaRow1 = view.findViewById(R.id.media_row_1)!!
            holder.mediaRow2 = view.findViewById(R.id.media_row_2)!!
            holder.mediaRow3 = view.findViewById(R.id.media_row_3)!!
            holder.mediaCell1 = view.findViewById(R.id.media_cell_1)!!
            holder.mediaCell2 = view.findViewById(R.id.media_cell_2)!!
            holder.mediaCell3 = view.findViewById(R.id.media_cell_3)!!
            holder.mediaCell4 = view.findViewById(R.id.media_cell_4)!!
            holder.mediaCell5 = view.findViewById(R.id.media_cell_5)!!
            holder.mediaCell6 = view.findViewById(R.id.media_cell_6)!!
            return holder
        }

        /**
         * When a holder attaches, the neighbour one step back against the scroll direction has its
         * video resumed: scrolling down checks the item above, scrolling up the item below. For
         * example, position 7 attaching while scrolling up checks position 8. That neighbour's
         * video view becomes playerView. If the neighbour is not laid out, the caught exception
         * leaves playerView unchanged; if it has no video_view, playerView becomes null.
         */
        override fun onViewAttachedToWindow(holder: FeedViewHolder) {
            super.onViewAttachedToWindow(holder)
            var videoPosition = holder.absoluteAdapterPosition
            if (scrollingDown) {
                videoPosition -= 1
            } else {
                videoPosition += 1
            }
            // Resume the video of the neighbouring item unless a fast fling is running
            try {
                val vh = recyclerView.findViewHolderForAdapterPosition(videoPosition)!!
                playerView = vh.itemView.findViewById(R.id.video_view)
                if (playerView!!.player != null && !playerView!!.player!!.isPlaying && !fastFling) {
                    playerView!!.player!!.play()
                }
            } catch (e: NullPointerException) {
            }
            // Applies the shared mute state every time a holder attaches, so a change to volumeOn
            // reaches each holder as it scrolls into view.
            if (volumeOn) {
                holder.volumeButton.setBackgroundResource(R.drawable.volume_on)
                if (holder.videoView.player != null) {
                    holder.videoView.player!!.volume = 1.0f
                }
            } else {
                holder.volumeButton.setBackgroundResource(R.drawable.volume_off)
                if (holder.videoView.player != null) {
                    holder.videoView.player!!.volume = 0.0f
                }
            }
        }

        /**
         * Detaching pauses without releasing, so the player keeps its media and position if the
         * same holder returns.
         */
        override fun onViewDetachedFromWindow(holder: FeedViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder.videoView.player != null) {
                holder.videoView.player!!.pause()
            }
        }

        /**
         * Recycling stops the player but leaves it attached to videoView. onBindViewHolder
         * therefore skips the media setup when this holder is bound again.
         */
        override fun onViewRecycled(holder: FeedViewHolder) {
            super.onViewRecycled(holder)
            if (holder.videoView.player != null) {
                holder.videoView.player!!.stop()
            }
        }

        /**
         * Ids equal positions, so they identify list slots rather than messages.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Returning the position as the view type gives every position its own pool of recycled
         * holders, which keeps per-item layout changes and players tied to one item.
         */
        override fun getItemViewType(position: Int): Int = position

        /**
         * Holds lateinit view references and one player, all assigned in onCreateViewHolder;
         * reading a field before that throws UninitializedPropertyAccessException. Thumbs 1 to 9
         * pair with overlays 1 to 9, while cells 1 to 6 and rows and groups 1 to 3 shape and show
         * the grid.
         */
        inner class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            lateinit var mediaThumb4: ImageView
            lateinit var mediaThumb5: ImageView
            lateinit var mediaThumb6: ImageView
            lateinit var mediaThumb7: ImageView
            lateinit var mediaThumb8: ImageView
            lateinit var mediaThumb9: ImageView
            lateinit var videoView: StyledPlayerView
            lateinit var exoPlayer: SimpleExoPlayer
            lateinit var overlayImage1: ImageView
            lateinit var overlayImage2: ImageView
            lateinit var overlayImage3: ImageView
            lateinit var overlayImage4: ImageView
            lateinit var overlayImage5: ImageView
            lateinit var overlayImage6: ImageView
            lateinit var overlayImage7: ImageView
            lateinit var overlayImage8: ImageView
            lateinit var overlayImage9: ImageView
            lateinit var likeIcon: ImageView
            lateinit var shareIcon: ImageView
            lateinit var moreIcon: ImageView
            lateinit var likeCountText: TextView
            lateinit var commentCountText: TextView
            lateinit var shareCountText: TextView
            lateinit var mediaRow1: LinearLayout
            lateinit var mediaRow2: LinearLayout
            lateinit var mediaRow3: LinearLayout
            lateinit var mediaCell1: LinearLayout
            lateinit var mediaCell2: LinearLayout
            lateinit var mediaCell3: LinearLayout
            lateinit var mediaCell4: LinearLayout
            lateinit var mediaCell5: LinearLayout
            lateinit var mediaCell6: LinearLayout
            lateinit var mediaGroup1: LinearLayout
            lateinit var mediaGroup2: LinearLayout
            lateinit var mediaGroup3: LinearLayout
            lateinit var videoContainer: RelativeLayout
            lateinit var volumeButton: Button
            lateinit var shareButton: Button
            lateinit var timeText: TextView
            lateinit var authorText: TextView
            lateinit var avatarImage: ImageView
            lateinit var messageText: TextView
            lateinit var expandButton: Button
            lateinit var readMoreText: TextView
            lateinit var mediaThumb1: ImageView
            lateinit var mediaThumb2: ImageView
            lateinit var mediaThumb3: ImageView

            // Shows the controller when playback is idle or ended and hides it while ready
            inner class PlaybackStateListener(private val holder: FeedViewHolder) : Player.Listener {
                /**
                 * States follow the Player constants: 1 is STATE_IDLE, 2 is STATE_BUFFERING, 3 is
                 * STATE_READY and 4 is STATE_ENDED. Buffering leaves the controller as it is.
                 */
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == 1) {
                        val view = holder.videoView
                        view.showController()
                    } else if (state != 2) {
                        if (state == 3) {
                            holder.videoView.hideController()
                        } else if (state == 4) {
                            val view = holder.videoView
                            view.showController()
                        }
                    }
                }
            }
        }
    }

    /**
     * A new FeedLoader is created for each page request and passes itself to FeedResponseCallback.
     * It exposes the shared client and the activity as fields.
     */
    inner class FeedLoader {
        val httpClient = HttpClientHolder.client
        @JvmField
        val activity = this@FeedActivity

        /**
         * Marks the activity as loading and copies loadedCount into lastLoadedPosition before
         * sending, so onBindViewHolder starts no duplicate load while this request is in flight.
         * The request is enqueued, so the method returns at once, before any response arrives.
         */
        fun loadFeed() {
            val activity = this@FeedActivity
            activity.lastLoadedPosition = activity.loadedCount
            activity.loading = true

            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.contentResolver))
            // Because of !!, a missing lat or lon intent extra throws NullPointerException here,
            // both on the first load and on every later one.
            builder.addFormDataPart("user_lat", activity.latitude!!)
            builder.addFormDataPart("user_lon", activity.longitude!!)
            builder.addFormDataPart("repost_id", activity.repostId)
            val lang = Locale.getDefault().language
            // When the default locale's language code is empty, the value of getISO3Language is
            // sent instead.
            builder.addFormDataPart("user_lang", if (lang == "") Locale.getDefault().isO3Language else lang)
            val postData = builder.build()

            val request = Request.Builder()
                .url(activity.serverUrl + "feed/load_feed.php")
                .post(postData)
                .build()

            // The callback receives this loader, which carries the activity as a field.
            httpClient.newCall(request).enqueue(FeedResponseCallback(this))
        }
    }

    /**
     * Holds only the shared HTTP client and the outer activity, and has no methods.
     */
    inner class ClientHolder {
        @JvmField
        val httpClient = HttpClientHolder.client
        @JvmField
        val activity = this@FeedActivity
    }

    /**
     * A message record in which likeCount is the only mutable field. getLayoutType and
     * getMediaCount return mediaTotal and hasMedia unchanged.
     */
    class FeedItem(
        @JvmField val avatarId: String,
        @JvmField val authorName: String,
        @JvmField val timeText: String,
        @JvmField val messageText: String,
        @JvmField val messageId: String,
        @JvmField var likeCount: Int,
        @JvmField val commentCount: Int,
        @JvmField val shareCount: Int,
        @JvmField val hasMedia: Int,
        @JvmField val mediaTotal: Int,
        @JvmField val mediaServer: String,
        @JvmField val blurFlags: String,
        @JvmField val itemType: Int,
        @JvmField val mediaFlags: String
    ) {
        /**
         * For example, a video plus three images gives a mediaTotal of 4, which selects video
         * layout 4 during binding.
         */
        fun getLayoutType(): Int = mediaTotal

        /**
         * Any nonzero value turns on the media section in onBindViewHolder.
         */
        fun getMediaCount(): Int = hasMedia
    }

    /**
     * Posts the message id to view_message.php on the AsyncTask background thread and returns the
     * response body as text.
     */
    class MessageFetchTask(activity: FeedActivity) : AsyncTask<String, String, String>() {
        /**
         * Reaching the activity only through a WeakReference means a pending task does not keep a
         * destroyed activity alive. When the reference is cleared or the activity is finishing,
         * the task returns an empty string without sending anything.
         */
        private val activityRef: WeakReference<FeedActivity> = WeakReference(activity)

        override fun doInBackground(vararg params: String): String {
            val activity = activityRef.get()
            var output = ""
            if (activity != null && !activity.isFinishing) {
                // A new OkHttpClient is built for each task, separate from the HttpClientHolder
                // client that the other requests in this class use.
                val httpClient = OkHttpClient()
                val messageId = params[0]
                val formBody = FormBody.Builder()
                    .add("message_id", messageId)
                    .build()

                val request = Request.Builder()
                    .url(activity.serverUrl + "groups/messages/view_message.php")
                    .post(formBody)
                    .build()

                try {
                    val response = httpClient.newCall(request).execute()
                    // A non-2xx response is closed and turned into an IOException, which the catch
                    // below logs. HTTP errors therefore end with an empty result, the same as
                    // network failures.
                    if (!response.isSuccessful) {
                        response.close()
                        throw IOException("Unexpected code $response")
                    }
                    val body = response.body
                    if (body != null) {
                        // string() reads the whole body into memory and closes it.
                        output = body.string()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return output
        }
    }

    /**
     * Holds the same two fields as ClientHolder: the shared HTTP client and the outer activity.
     */
    inner class ClientHolder2 {
        @JvmField
        val httpClient = HttpClientHolder.client
        @JvmField
        val activity = this@FeedActivity
    }
}
