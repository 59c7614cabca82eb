/*
 * Runs the main screen that warns of roadside markers such as cameras. onCreate picks primary and
 * backup servers from the locale country and registers the device, and initialize wires views,
 * sounds, speech, billing and notification channels. processLocation handles each location update:
 * it shows speed, follows the position with the map camera, reloads markers every five minutes,
 * and after more than 3.8 km of travel reselects markers within 5 km into nearbyMarkers and
 * nearbyStates. drawRadar and drawPoint draw those markers, and the nearest one ahead inside
 * alarmDistance drives the sign, the distance text and speakAlert or beepAlert. Ads, the payment
 * screen and section averages depend on billingChecked, premium and the locale.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.p2_2;
import androidx.appcompat.widget.t2_2;

import com.google.android.gms.internal.ads.nk0;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import handlers.AdsInitTask;
import handlers.BeepTask;
import handlers.DeleteButtonListener;
import handlers.DialogCancelListener;
import handlers.DpsButtonListener;
import handlers.EarthButtonListener;
import handlers.GpsPermissionDialogListener;
import handlers.HudButtonListener;
import handlers.InterstitialTask;
import handlers.LoadingDialogShowListener;
import handlers.MainLocationCallback;
import handlers.MainTask;
import handlers.MapClearTask;
import handlers.MapFragmentTask;
import handlers.MedalButtonListener;
import handlers.MenuButtonListener;
import handlers.ModeButtonListener;
import handlers.NotificationSettingsDialogListener;
import handlers.PermissionSettingsDialogListener;
import handlers.PreferencesTask;
import handlers.QuestionButtonListener;
import handlers.ResumeTask;
import handlers.SaveBooleanTask;
import handlers.SaveIntTask;
import handlers.SettingsButtonListener;
import handlers.SoundLoadListener;
import handlers.StartupTask;
import handlers.SubscriptionPurchasesListener;
import handlers.TtsInitListener;
import handlers.UiTask;

import x4.c1_2;

import xa.u6_2;

/**
 * Keeps nearly all screen state in public fields, so the handler classes built with this activity
 * read and write it directly; processLocation is the main consumer, and many flags below only take
 * effect there.
 */
public class Main_Activity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    /**
     * Passed to the location-settings check in startLocationUpdates; the list-based request built
     * in checkLocationSettings is separate and is not stored here.
     */
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Travel direction in degrees from the latest location; processLocation replaces it with
     * lastBearing when speed is 2 or less, and drawPoint, the position marker and the direction
     * test all use it.
     */
    public float bearing;
    /**
     * Counts beepAlert calls during the current alert; it and nextBeep go back to 0 when the alert
     * clears in processLocation.
     */
    public int beepCount;
    public int adAttempts;
    /**
     * While this is null, moveCamera and updatePositionMarker do nothing and drawMarkers waits a
     * second and retries; onResume posts MapFragmentTask while it is null.
     */
    public f5.a_2 map;
    public float lastBearing;
    public String serverMessage;
    /**
     * Removed from locationClient in onPause, which also clears locationUpdatesStarted.
     */
    public MainLocationCallback locationCallback;
    public boolean alertShown;
    public boolean interstitialRequested;
    /**
     * Latest position read by processLocation; while it is null processLocation does nothing at
     * all.
     */
    public Location location;
    public boolean signShown;
    public boolean interstitialReady;
    public int interstitialShows;
    public MediaPlayer beeper;
    /**
     * Columns 0 to 8 of every marker row that passed the type filters and lay within 5 km at the
     * last reselection; row i pairs with nearbyStates[i].
     */
    public double[][] nearbyMarkers;
    public int shownSignType;
    /**
     * Compared in processLocation: the second interstitial step needs more than 75,000 ms (75 s)
     * to have passed since this time.
     */
    public long interstitialShownAt;
    public t2.g_2 adView;
    /**
     * Per nearby marker: [0] is the distance in meters from the latest position, and [1] becomes 1
     * once the marker is reached within 50 m and returns to 0 beyond alarmDistance, so one pass
     * gives one alert.
     */
    public int[][] nearbyStates;
    public boolean menuOpened;
    public boolean chatPending;
    public d3.a_2 admobInterstitial;
    /**
     * Speed threshold for the spoken or beeped alert while a marker is in range; at its default of
     * 0 any speed alerts.
     */
    public float alertSpeed;
    public boolean payOpened;
    public boolean menuPending;
    public t2.e_2 admobRequest;
    /**
     * Stored mode applied once by processLocation: 2, 3 and 4 set alarmDistance to 500, 750 and
     * 1000 m and swap the mode button image; other nonzero values keep 250 m.
     */
    public int savedMode;
    public boolean medalPending;
    public BannerAdView bannerAdView;
    /**
     * Band last applied to the speed view's width: 1 below 10, 10 below 100, 100 otherwise, so the
     * layout changes only when the speed crosses a band.
     */
    public int speedWidthState;
    public boolean modeApplied;
    public boolean profilePending;
    public InterstitialAd interstitialAd;
    /**
     * Position of the last reselection, from which distanceFromSelect is measured.
     */
    public double selectLatitude;
    public boolean locationSettingsChecked;
    public boolean hudPending;
    public AdRequest adRequest;
    public double selectLongitude;
    public ImageView radarImageView;
    public boolean settingsPending;
    public com.android.billingclient.api.d billingClient;
    public ImageView pointImageView;
    /**
     * Set before starting most child screens; onResume clears it and may call showAdThen once on
     * the way back.
     */
    public boolean returningFromActivity;
    public TextToSpeech textToSpeech;
    /**
     * Time of the first processed location, set once; the payment prompt waits 45 s after it.
     */
    public long firstFixTime;
    public boolean toastPending;
    public boolean speaking;
    /**
     * Time of the last marker load or reload check; processLocation checks again once more than
     * 300,000 ms (five minutes) have passed.
     */
    public long markersLoadTime;
    public RelativeLayout.LayoutParams signLayoutParams;
    /**
     * Gates drawMarkers and the whole reselection and alert block in processLocation.
     */
    public boolean markersLoaded;
    public RelativeLayout.LayoutParams speedLayoutParams;
    /**
     * True when the last reselection found at least one nearby marker; the per-marker loop, the
     * alert display and the section updates run only then.
     */
    public boolean hasNearbyMarkers;
    /**
     * Canvas over a fresh transparent bitmap made on each location update when the first nearby
     * marker is handled; drawPoint paints dots and edge arrows on it, so points from the previous
     * update disappear.
     */
    public Canvas pointCanvas;
    public ProgressBar progressBar;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Limit from column 4 of the marker that last activated the alert; 0 leaves the speed color
     * unchanged and draws a blank sign.
     */
    public int signSpeed;
    public Bitmap arrowBitmap;
    public ProgressDialog loadingDialog;
    public com.google.android.play.core.review.b_2 reviewManager;
    public int reviewCount;
    public boolean avtouraganRestart;
    /**
     * Arrow sizes are set in drawRadar as fractions of the radar's longer side.
     */
    public int arrowWidth;
    public boolean reviewShown;
    public ReviewInfo reviewInfo;
    public int startCount;
    public double avtouraganLastLatitude;
    public int arrowHeight;
    /**
     * Set by drawRadar; until then processLocation skips distance updates and point drawing for
     * nearby markers, so nearest stays at alarmDistance and no alert shows.
     */
    public boolean radarReady;
    /**
     * Counts switchServer calls: the first five retry on backupServer, later calls show the
     * no-network toast.
     */
    public int serverSwitches;
    public double avtouraganLastLongitude;
    public int sideArrowWidth;
    public boolean reviewRequested;
    public SoundPool soundPool;
    /**
     * Base addresses read from string resources in onCreate; they are still null when the
     * constructor copies them, so onCreate sets primaryServer, backupServer and server again.
     */
    public String regRuServer;
    public double avtouraganLatitude;
    public int sideArrowHeight;
    public boolean soundsLoaded;
    public String x5xServer;
    public double avtouraganLongitude;
    public int arrowLeft;
    public boolean notifiRequested;
    public int clickSoundId;
    public double avtouraganDistance;
    /**
     * Top row of the travel arrow, which is the radar's origin: drawPoint measures distances
     * upward from it and metersPerPixel is based on it.
     */
    public int arrowTop;
    public boolean beeperBusy;
    public int alertSoundId;
    public double avtouraganSeconds;
    /**
     * Last position drawPoint computed, clamped to an edge when the point falls off the radar.
     */
    public int pointX;
    public boolean markersRequested;
    public TextView speedTextView;
    public double avtouraganSpeed;
    public int pointY;
    public boolean chatOpened;
    public TextView distanceTextView;
    /**
     * Map filters read by addMarker: showCameras covers every listed type except 9, which
     * showPosts covers.
     */
    public boolean showCameras;
    public long avtouraganStartTime;
    public int sideArrowOffsetX;
    public boolean hudOpened;
    public TextView testTextView;
    public boolean showPosts;
    public boolean avtodoriaActive;
    public int sideArrowOffsetY;
    public String serverName;
    public TextView distanceUnitTextView;
    public boolean showMobile;
    public boolean avtodoriaRestart;
    public boolean tellFriends;
    public boolean tokenReceived;
    public TextView avtouraganTextView;
    /**
     * Reselection keeps only types above this value, plus type 9 regardless of it.
     */
    public int minMarkerType;
    public double avtodoriaLastLatitude;
    public boolean likeApp;
    public int tokenAttempts;
    public TextView avtodoriaTextView;
    /**
     * Three marker types that reselection drops, besides 2, 25, 29 and any type of 50 or more.
     */
    public int excludedType1;
    public double avtodoriaLastLongitude;
    public boolean likeAppSuccessful;
    public int tokenTicks;
    public ImageView signImageView;
    public int excludedType2;
    public double avtodoriaLatitude;
    public Bitmap scaledSideArrow;
    public boolean showLoadingDialog;
    public ImageView redLightImageView;
    public int excludedType3;
    public double avtodoriaLongitude;
    public Bitmap rotatedSideArrow;
    public c1_2 consentHelper;
    public ImageView notifiImageView;
    public Toast infoToast;
    public double avtodoriaDistance;
    /**
     * Edge where drawPoint places an off-radar arrow: 0 bottom, for which no arrow is drawn, 1
     * left, 2 top, 3 right.
     */
    public int sideArrowEdge;
    public boolean reviewLaunched;
    public Button menuButton;
    public Toast warningToast;
    public double avtodoriaSeconds;
    /**
     * Arrow heading in degrees, sweeping from 0 at the bottom of the left edge over the top to 180
     * at the bottom of the right edge.
     */
    public float sideArrowAngle;
    public boolean billingDisconnected;
    public Button cameraButton;
    public double avtodoriaSpeed;
    public Button dpsButton;
    public boolean adsEnabled;
    public long avtodoriaStartTime;
    /**
     * Becomes 1 after the 45 s payment check, so that check runs once per activity.
     */
    public int payPromptCount;
    public Button deleteButton;
    public boolean billingChecked;
    /**
     * Limit taken from the marker that started the section; an average above it colors
     * avtodoriaTextView with colorButton1, and 0 leaves the color alone.
     */
    public double avtodoriaLimit;
    public Button settingsButton;
    public boolean adsReady;
    /**
     * Cycled by zone-1 markers in processLocation: 0 makes the next one a start (zoneMode 1) and
     * sets 1, under which later ones become continuations (mode 3); 2 gives an end (mode 2) and
     * returns to 0.
     */
    public int avtouraganPhase;
    public boolean adsInitialized;
    public Button modeButton;
    public int avtodoriaPhase;
    public Button hudButton;
    public boolean bannerShown;
    public boolean questionHidden;
    public boolean cameraAnimated;
    public Button medalButton;
    public int bannerClicks;
    public boolean russianLocale;
    public int cameraUpdates;
    public Button profileButton;
    /**
     * Type (column 0) of the marker that last activated the alert; 10 adds the red-light image,
     * and speakAlert picks its phrase from it.
     */
    public int signType;
    public int avtodoriaWidthState;
    /**
     * Zoom used by moveCamera for the first camera update and passed back in by processLocation.
     */
    public float zoom;
    public Button earthButton;
    /**
     * Column 7 of the active marker: 1 starts or restarts the avtouragan section when reached, 2
     * ends it.
     */
    public int zoneFlag;
    public int avtouraganWidthState;
    public boolean positionMarkerAdded;
    public Button questionButton;
    /**
     * Phrase selector for speakAlert: 1, 2 and 3 pick the start, end and continuation strings; it
     * starts from column 6 of the marker and is then adjusted by the avtouragan and avtodoria
     * phases.
     */
    public int zoneMode;
    /**
     * Latched when a marker facing the travel direction qualifies; it stays true across updates
     * until the alert clears.
     */
    public boolean signActive;
    public h5.b_2 positionMarker;
    public int speed;
    public boolean avtouraganActive;
    public boolean avtodoriaZone;
    /**
     * Turns off ad loading and interstitials and turns on section averages; without it the section
     * updates only show the question button in the Russian locale.
     */
    public boolean premium;
    /**
     * Position rounded to five decimals, about 1.1 m of latitude.
     */
    public double latitude;
    public boolean signCleared;
    /**
     * When set, camera following waits ten location updates, counted in cameraPauseTicks, then
     * resumes.
     */
    public boolean cameraPaused;
    public double longitude;
    public boolean voiceEnabled;
    public int cameraPauseTicks;
    /**
     * Set on the first location with a network; it gates sendMarker, the coordinates passed to
     * openChat and the five-minute marker reload.
     */
    public boolean serverReady;
    public boolean ttsReady;
    public double lastSentLatitude;
    public SharedPreferences prefs;
    public boolean firstLoadStarted;
    /**
     * 0 until speakAlert has spoken for the current alert, then 1 so further calls beep instead;
     * cleared with spokenText when the alert ends.
     */
    public int spokenState;
    public double lastSentLongitude;
    public d5.a_2 locationClient;
    public boolean distanceVisible;
    public String spokenText;
    public double lastCameraLatitude;
    public LocationRequest locationRequest;
    /**
     * beepCount value at which beepAlert beeps next; 0 when no alert is running.
     */
    public int nextBeep;
    public double lastCameraLongitude;
    /**
     * Filled in initialize with the same five strings that loadYandexBanner and
     * loadYandexInterstitial compare with hashedAndroidId.
     */
    public final ArrayList<String> testDevices = new ArrayList<>();
    /**
     * Alert radius in meters; 250 is kept unless savedMode is 2, 3 or 4.
     */
    public int alarmDistance = 250;
    /**
     * Allowed gap between a marker's direction and the travel bearing; widened to ±65 degrees once
     * an alert activates and set back to ±25 when it clears.
     */
    public float bearingTolerance = 25.0F;
    public float bearingToleranceMin = -25.0F;
    public boolean imperialUnits = false;
    /**
     * Starts above the 3800 m threshold so the first update with markers loaded selects nearby
     * markers at once.
     */
    public int distanceFromSelect = 3801;
    public String primaryServer;
    public String backupServer;
    /**
     * Address every request goes to; onCreate sets it to primaryServer and switchServer points it
     * at backupServer.
     */
    public String server;
    /**
     * Message shown later by showPendingToast; sendMarker stores the create confirmation here, and
     * empty means nothing to show.
     */
    public String pendingToast;
    public boolean bannerRequested;
    public int radarWidth;
    public int radarHeight;
    /**
     * Radar scale set by drawRadar as 1100 m over the arrow's top row; 0 until then.
     */
    public double metersPerPixel;
    public final String defaultText;
    public final Bundle analyticsBundle;
    public boolean eeaUser;
    public int notificationId;
    public boolean commentPending;
    /**
     * Passed to Comment_Activity when commentPending is handled in processLocation.
     */
    public String commentMessageId;
    public String pendingText;
    /**
     * Passed with the first animated camera update in moveCamera.
     */
    public final CameraCallback cameraCallback;
    public int shownSignSpeed;

    static {
        DEFAULT_STATE = 0;
    }

    public Main_Activity() {
        // regRuServer and x5xServer are still null here, since onCreate loads them from resources
        // later, so these three server fields stay null until onCreate reassigns them.
        String defaultServer = primaryServer = regRuServer;
        backupServer = x5xServer;
        server = defaultServer;
        pendingToast = "";
        bannerRequested = false;
        radarWidth = 0;
        radarHeight = 0;
        metersPerPixel = 0.0;
        defaultText = "";
        analyticsBundle = new Bundle();
        eeaUser = false;
        notificationId = 35001;
        commentPending = false;
        commentMessageId = "";
        pendingText = "";
        cameraCallback = new CameraCallback();
    }

    // Equirectangular approximation in meters, rounded to two decimals.
    public static double roundedDistance(double lat1, double lon1, double lat2, double lon2) {
        // One degree of latitude is taken as 111.134 km: for points 0.001 degrees apart in
        // latitude only, the result is 0.111134 km, times 1000 is 111.134 m, and rounding to
        // hundredths gives 111.13.
        double pow = Math.pow((lat1 - lat2) * 111.134, 2.0);
        // Longitude degrees (111.319 km at the equator) shrink by the cosine of the mean latitude:
        // at 60 degrees, 0.001 degrees of longitude gives 0.5 × 0.111319 km, which is 55.66 m
        // after rounding.
        return Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319), 2.0)
                + pow) * 1000.0 * 100.0) / 100.0;
    }

    /**
     * Needs the content view in place, since it looks up views by id. It counts launches, binds
     * buttons to handler classes, prepares sounds and speech, starts billing, creates notification
     * channels on API 26 and later, starts a Play Core request and fills testDevices.
     */
    public static void initialize(Main_Activity activity) {
        // A missing tellfriends key is written as false on a worker thread, while likeapp and
        // likeappsuccessful are only read when present and otherwise keep their false defaults.
        if ((activity.prefs = activity.getSharedPreferences("mysettings", 0)).contains("tellfriends")) {
            activity.tellFriends = activity.prefs.getBoolean("tellfriends", false);
        } else {
            activity.saveBoolean("tellfriends", false);
        }
        if (activity.prefs.contains("likeapp")) {
            activity.likeApp = activity.prefs.getBoolean("likeapp", false);
        }
        if (activity.prefs.contains("likeappsuccessful")) {
            activity.likeAppSuccessful = activity.prefs.getBoolean("likeappsuccessful", false);
        }
        // Launch counter: the stored start value plus one, or 1 on the first run, written back
        // asynchronously; processLocation uses values 1 to 3 for the payment prompt and up to 2
        // for the second interstitial.
        if (activity.prefs.contains("start")) {
            activity.startCount = activity.prefs.getInt("start", 0) + 1;
        } else {
            activity.startCount = 1;
        }
        activity.saveInt(activity.startCount, "start");
        activity.signImageView = (ImageView) activity.findViewById(R.id.signImageView);
        activity.redLightImageView = (ImageView) activity.findViewById(R.id.redLightSignImageView);
        activity.notifiImageView = (ImageView) activity.findViewById(R.id.notifiImageView);
        activity.dpsButton = (Button) activity.findViewById(R.id.buttonDps);
        activity.cameraButton = (Button) activity.findViewById(R.id.buttonCamera);
        activity.deleteButton = (Button) activity.findViewById(R.id.buttonDelete);
        activity.menuButton = (Button) activity.findViewById(R.id.buttonMenu);
        activity.settingsButton = (Button) activity.findViewById(R.id.buttonSettings);
        activity.modeButton = (Button) activity.findViewById(R.id.buttonRezhim);
        activity.hudButton = (Button) activity.findViewById(R.id.buttonHud);
        activity.medalButton = (Button) activity.findViewById(R.id.buttonMedal);
        activity.profileButton = (Button) activity.findViewById(R.id.buttonProfile);
        activity.earthButton = (Button) activity.findViewById(R.id.buttonEarth);
        activity.questionButton = (Button) activity.findViewById(R.id.buttonQuestion);
        activity.speedTextView = (TextView) activity.findViewById(R.id.speedTextView);
        activity.distanceTextView = (TextView) activity.findViewById(R.id.distanceTextView);
        activity.distanceUnitTextView = (TextView) activity.findViewById(R.id.distanceDesignTextView);
        activity.testTextView = (TextView) activity.findViewById(R.id.testTextView);
        activity.avtodoriaTextView = (TextView) activity.findViewById(R.id.avtoDoriaTextViev);
        activity.avtouraganTextView = (TextView) activity.findViewById(R.id.avtoUraganTextView);
        // beeper is played through beep(); clickSoundId and alertSoundId are the SoundPool sample
        // ids kept for later playback.
        activity.beeper = MediaPlayer.create(activity, R.raw.beeper);
        activity.soundPool = new SoundPool.Builder().build();
        // The load listener is set before the two load calls so it is in place when they complete.
        activity.soundPool.setOnLoadCompleteListener(new SoundLoadListener(activity));
        activity.clickSoundId = activity.soundPool.load(activity, R.raw.click, 1);
        activity.alertSoundId = activity.soundPool.load(activity, R.raw.alert, 1);
        LinearLayout buttonLayout = (LinearLayout) activity.findViewById(R.id.linearbutton);
        activity.speedLayoutParams = (RelativeLayout.LayoutParams) activity.speedTextView.getLayoutParams();
        activity.signLayoutParams = (RelativeLayout.LayoutParams) activity.signImageView.getLayoutParams();
        // en_US gets the 84 height and other locales 70, matching the 200×240 sign from drawUsSign
        // and the 200×200 sign from drawSign (240/200 = 84/70 = 1.2).
        if (Locale.getDefault().toString().equals("en_US")) {
            activity.signLayoutParams.height = activity.getResources()
                    .getDimensionPixelSize(R.dimen.sign_image_height_84);
        } else {
            activity.signLayoutParams.height = activity.getResources()
                    .getDimensionPixelSize(R.dimen.sign_image_height_70);
        }
        if (!activity.isFinishing()) {
            activity.dpsButton.setOnClickListener(new DpsButtonListener(activity, 0));
            activity.cameraButton.setOnClickListener(new com.google.android.material.textfield.j_2(1, activity));
            activity.deleteButton.setOnClickListener(new DeleteButtonListener(activity, 1));
            activity.menuButton.setOnClickListener(new MenuButtonListener(activity, 0));
            activity.settingsButton.setOnClickListener(new SettingsButtonListener(activity));
            activity.modeButton.setOnClickListener(new ModeButtonListener(activity));
            activity.hudButton.setOnClickListener(new HudButtonListener(activity));
            activity.medalButton.setOnClickListener(new MedalButtonListener(activity));
            activity.profileButton.setOnClickListener(new la.k_2(activity, 1));
            activity.earthButton.setOnClickListener(new EarthButtonListener(activity, 0));
            activity.questionButton.setOnClickListener(new QuestionButtonListener(activity, 0));
        }
        activity.runOnUiThread(new UiTask(activity, 0));
        if (!activity.isFinishing()) {
            // Speech uses the Google engine package when it is installed; getPackageInfo throws
            // NameNotFoundException otherwise, leaving textToSpeech null and running UiTask 1, the
            // same task speakAlert runs when that engine is absent from the engine list.
            PackageManager packageManager = activity.getPackageManager();
            boolean googleTtsInstalled = false;
            try {
                packageManager.getPackageInfo("com.google.android.tts", 0);
                googleTtsInstalled = true;
            } catch (PackageManager.NameNotFoundException ignored) {}
            if (googleTtsInstalled) {
                activity.textToSpeech = new TextToSpeech(activity, new TtsInitListener(activity), "com.google.android.tts");
            } else {
                activity.runOnUiThread(new UiTask(activity, 1));
            }
        }
        // The billing callbacks set billingChecked and billingDisconnected, which gate ads and the
        // payment prompt.
        activity.startBilling();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
        // Channels exist only on API 26 and later; channel.1 keeps the default sound and channel.2
        // gets a sound from a resource URI built on the package name, both with high importance,
        // red lights and vibration.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel supportChannel = new NotificationChannel("channel.1",
                    activity.getResources().getString(R.string.title_support), NotificationManager.IMPORTANCE_HIGH);
            supportChannel.enableLights(true);
            supportChannel.setLightColor(Color.RED);
            supportChannel.enableVibration(true);
            notificationManager.createNotificationChannel(supportChannel);
            Uri soundUri = Uri.parse("android.resource://" + activity.getPackageName() + "/2131820549");
            NotificationChannel eventChannel = new NotificationChannel("channel.2",
                    activity.getResources().getString(R.string.title_event_channel), NotificationManager.IMPORTANCE_HIGH);
            eventChannel.enableLights(true);
            eventChannel.setLightColor(Color.RED);
            eventChannel.enableVibration(true);
            eventChannel.setSound(soundUri, null);
            notificationManager.createNotificationChannel(eventChannel);
        }
        // The Play Core client is built on the application context, falling back to the activity
        // when that is null.
        Context applicationContext = activity.getApplicationContext();
        Context context = applicationContext == null ? activity : applicationContext;
        activity.reviewManager = new com.google.android.play.core.review.b_2(new com.google.android.play.core.review.e_2(context));
        com.google.android.play.core.review.e_2 reviewService = activity.reviewManager.a;
        q6.g_2 reviewLogger = com.google.android.play.core.review.e_2.c;
        reviewLogger.a("requestInAppReview (%s)", reviewService.b);
        n5.x_2 reviewTask;
        // With no connection object the task is created already failed with a ReviewException,
        // after an error log saying the store app is not installed or not official; otherwise a
        // task source is queued on the connection and a start request posted.
        if (reviewService.a == null) {
            Object[] args = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore",
                        q6.g_2.b(reviewLogger.a, "Play Store app is either not installed or not the official version", args));
            }
            reviewTask = n5.j_2.d(new ReviewException());
        } else {
            n5.h_2 taskSource = new n5.h_2<>();
            q6.q_2 connection = reviewService.a;
            com.google.android.play.core.review.c_2 reviewRequest = new com.google.android.play.core.review.c_2(reviewService, taskSource, taskSource);
            // The task source is added to the connection's list and given a completion hook inside
            // one block on the connection.f lock, so other holders of that lock see both or
            // neither.
            synchronized (connection.f) {
                connection.e.add(taskSource);
                taskSource.a.c(new q6.i_2(connection, taskSource));
            }
            synchronized (connection.f) {
                // The counter grows on every request; a value above zero beforehand only adds a
                // debug log.
                if (connection.k.getAndIncrement() > 0) {
                    q6.g_2 connectionLogger = connection.b;
                    Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d("PlayCore", q6.g_2.b(connectionLogger.a, "Already connected to the service.", args));
                    }
                }
            }
            q6.k_2 startRequest = new q6.k_2(connection, taskSource, reviewRequest);
            connection.a().post(startRequest);
            reviewTask = taskSource.a;
        }
        // Both paths end in one task whose completion goes to t7.o0_2 with this activity.
        reviewTask.c(new t7.o0_2(1, activity));
        ArrayList<String> list = activity.testDevices;
        list.add("BB49147A374B377E81C6CC063EA705AD");
        list.add("9776ADEC9DFDEE7256FDF345A15DA224");
        list.add("FB32F29BB77FFF23943DA67307F8E24F");
        list.add("F219038E7CD721549DC26FF70551AF75");
        list.add("8F31CA461692AE2F8CD800B6CE444A8D");
    }

    /**
     * While fewer than five switches have happened it points server at backupServer and resends
     * FirstOpenRequest unless finishing; from the sixth call on it shows the no-network toast
     * instead. The counter grows on every call, and server is set to backupServer each time rather
     * than toggled.
     */
    public static void switchServer(Main_Activity activity) {
        if (activity.serverSwitches < 5) {
            activity.server = activity.backupServer;
            if (!activity.isFinishing()) {
                activity.new FirstOpenRequest().send();
            }
        } else {
            activity.showToast(activity.getResources().getString(R.string.toast_not_network));
        }
        activity.serverSwitches++;
    }

    public static String userId(Main_Activity activity) {
        // Builds the numeric user id from the digits of Build.SERIAL and ANDROID_ID; a value with
        // no digits leaves an empty string, which parseLong rejects, so that part counts as 0.
        long androidId = activity.androidIdNumber();
        long serialNumber;
        try {
            String serial = Build.SERIAL;
            if (serial != null) {
                serialNumber = Long.parseLong(serial.replaceAll("[^0-9]+", ""));
            } else {
                serialNumber = 0L;
            }
        } catch (NumberFormatException e) {
            serialNumber = 0L;
        }
        // With both parts 0: (0 + 0 + 300) × 4 = 1200, minus 2678 is -1478, plus 9000000 gives
        // 8998522. The long arithmetic wraps without error for very large inputs.
        return String.valueOf((serialNumber + androidId + 300L) * 4L - 2678L + 9000000L);
    }

    /**
     * Hides, disables and empties adView and the adsmain container after calling adView.a(); does
     * nothing while finishing or when adView is null. loadYandexBanner's click handler calls it
     * from the second banner click.
     */
    public static void removeBanner(Main_Activity activity) {
        if (!activity.isFinishing() && activity.adView != null) {
            LinearLayout layout = (LinearLayout) activity.findViewById(R.id.adsmain);
            activity.adView.a();
            activity.adView.setVisibility(View.GONE);
            activity.adView.setEnabled(false);
            activity.adView.removeAllViews();
            layout.setVisibility(View.GONE);
            layout.setEnabled(false);
            layout.removeAllViews();
        }
    }

    /**
     * The first update is built from position and the zoom field only, ignoring the bearing and
     * zoom arguments. Later calls build a CameraPosition with the given zoom, tilt 0 and bearing,
     * but send it only while cameraAnimated is false; that one goes out with cameraCallback and
     * sets cameraAnimated, and nothing is sent while it stays true. A NullPointerException
     * anywhere inside is swallowed.
     */
    public final void moveCamera(LatLng position, float bearing, float zoom) {
        f5.a_2 googleMap = map;
        if (googleMap != null) {
            try {
                if (cameraUpdates == 0) {
                    float zoomLevel = this.zoom;
                    m4.b_2 update;
                    try {
                        g5.a_2 factory = androidx.activity.o_2.c;
                        c4.i_2.i(factory, "CameraUpdateFactory is not initialized");
                        m4.b_2 created = factory.t4(position, zoomLevel);
                        c4.i_2.h(created);
                        update = created;
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    try {
                        googleMap.a.X1(update);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // cameraUpdates becoming nonzero is what moves every later call to the
                    // CameraPosition branch.
                    cameraUpdates++;
                } else {
                    CameraPosition cameraPosition = new CameraPosition(position, zoom, 0.0F, bearing);
                    m4.b_2 update;
                    try {
                        g5.a_2 factory = androidx.activity.o_2.c;
                        c4.i_2.i(factory, "CameraUpdateFactory is not initialized");
                        m4.b_2 created = factory.i3(cameraPosition);
                        c4.i_2.h(created);
                        update = created;
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    if (!cameraAnimated) {
                        cameraAnimated = true;
                        f5.a_2 animatedMap = map;
                        f5.a_2.a_3 callback = this.cameraCallback;
                        try {
                            animatedMap.a.y2(update, callback == null ? null : new f5.d(callback));
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        cameraUpdates++;
                    }
                }
            } catch (NullPointerException ignored) {}
        }
    }

    /**
     * Creates billingClient and starts it with a two-method callback that reports the outcome
     * through fields.
     */
    public final void startBilling() {
        d7.d purchasesListener = new d7.d();
        (billingClient = new com.android.billingclient.api.d(this, purchasesListener)).h(new com.android.billingclient.api.e_2() {
            @Override
            public final void a(com.android.billingclient.api.g_2 result) {
                // Result code 0 passes the subs product type and a SubscriptionPurchasesListener
                // to the client; a NullPointerException there marks billing as checked, which
                // loadAds and processLocation require before loading ads.
                if (result.a == 0) {
                    Main_Activity activity = Main_Activity.this;
                    try {
                        com.android.billingclient.api.d client = activity.billingClient;
                        com.android.billingclient.api.m_2 params = new com.android.billingclient.api.m_2();
                        params.a = "subs";
                        String productType = params.a;
                        SubscriptionPurchasesListener listener = new SubscriptionPurchasesListener(activity);
                        client.n(productType, listener);
                    } catch (NullPointerException e) {
                        activity.billingChecked = true;
                    }
                }
            }

            @Override
            public final void b() {
                // The second callback sets both flags; billingDisconnected stops the 45 s payment
                // prompt in processLocation.
                Main_Activity activity = Main_Activity.this;
                activity.billingChecked = true;
                activity.billingDisconnected = true;
            }
        });
    }

    /**
     * Draws the static radar background and sets the scale every marker point depends on;
     * processLocation's radarReady check keeps points from being drawn before it has run. The
     * bitmap is attached to radarImageView first and then painted.
     */
    public final void drawRadar(int width, int height, int alarm) {
        radarWidth = width;
        radarHeight = height;
        radarReady = true;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        radarImageView.setImageBitmap(bitmap);
        Paint background = new Paint();
        background.setFilterBitmap(true);
        background.setAntiAlias(true);
        background.setColor(getResources().getColor(R.color.colorCanvasBackground));
        canvas.drawPaint(background);
        // Arrow sizes scale with the longer side: for an 800×1100 view, arrowHeight = 1100/14 = 78
        // and arrowWidth = 1100/19 = 57.
        if (height > width) {
            arrowHeight = height / 14;
            arrowWidth = height / 19;
            sideArrowHeight = height / 27;
            sideArrowWidth = height / 35;
        } else {
            arrowHeight = width / 15;
            arrowWidth = width / 20;
            sideArrowHeight = width / 27;
            sideArrowWidth = width / 35;
        }
        int margin = height / 45;
        // The arrow sits 10 px above the bottom: with height 1100 and arrowHeight 78, arrowTop =
        // 1012.
        arrowTop = height - arrowHeight - 10;
        arrowLeft = width / 2 - arrowWidth / 2;
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.strelka);
        Bitmap scaledArrow = Bitmap.createScaledBitmap(arrowBitmap, arrowWidth, arrowHeight, true);
        Paint arrowPaint = new Paint();
        arrowPaint.setFilterBitmap(true);
        arrowPaint.setAntiAlias(true);
        canvas.drawBitmap(scaledArrow, arrowLeft, arrowTop, arrowPaint);
        Paint linePaint = new Paint();
        linePaint.setFilterBitmap(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.colorWhite));
        linePaint.setStrokeWidth(3.0F);
        linePaint.setStyle(Paint.Style.STROKE);
        Paint alarmPaint = new Paint();
        alarmPaint.setFilterBitmap(true);
        alarmPaint.setAntiAlias(true);
        alarmPaint.setColor(getResources().getColor(R.color.colorAccent));
        alarmPaint.setStrokeWidth(3.0F);
        alarmPaint.setStyle(Paint.Style.STROKE);
        float widthValue = width;
        float centerX = widthValue / 2.0F;
        // Two lines from the top corners meet at the arrow's top, outlining the forward area whose
        // corner angles drawPoint uses for edge arrows.
        canvas.drawLine(0.0F, 0.0F, Math.round(centerX), arrowTop, linePaint);
        canvas.drawLine(widthValue, 0.0F, Math.round(centerX), arrowTop, linePaint);
        int top = arrowTop;
        // The radar covers 1100 meters from the arrow to the top edge.
        metersPerPixel = 1100.0 / top;
        // With arrowTop 1012, metersPerPixel = 1100/1012 ≈ 1.087, so the 250 m ring has a radius
        // of 230 px. The alarm ring is drawn 3 m short of alarm, just inside the grid ring of the
        // same distance.
        canvas.drawCircle(centerX, top, (float) ((alarm - 3) / metersPerPixel), alarmPaint);
        canvas.drawCircle(centerX, arrowTop, (float) (250.0 / metersPerPixel), linePaint);
        canvas.drawCircle(centerX, arrowTop, (float) (500.0 / metersPerPixel), linePaint);
        canvas.drawCircle(centerX, arrowTop, (float) (750.0 / metersPerPixel), linePaint);
        canvas.drawCircle(centerX, arrowTop, (float) (1000.0 / metersPerPixel), linePaint);
        Paint textPaint = new Paint();
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40.0F);
        textPaint.setColor(Color.WHITE);
        String unit;
        // Labels read yd for en_US and en_GB and M. elsewhere; the ring radii do not change with
        // the unit.
        if (!Locale.getDefault().toString().equals("en_US") && !Locale.getDefault().toString().equals("en_GB")) {
            unit = " M.";
        } else {
            unit = " yd";
        }
        String label250 = "250".concat(unit);
        // Labels sit 49 px left of center (59 for the wider 1000 label) and 10 px above the top of
        // each ring.
        float labelX = centerX - 49.0F;
        canvas.drawText(label250, labelX, (float) (arrowTop - 250.0 / metersPerPixel) - 10.0F, textPaint);
        canvas.drawText("500".concat(unit), labelX, (float) (arrowTop - 500.0 / metersPerPixel) - 10.0F, textPaint);
        canvas.drawText("750".concat(unit), labelX, (float) (arrowTop - 750.0 / metersPerPixel) - 10.0F, textPaint);
        canvas.drawText("1000".concat(unit), centerX - 59.0F, (float) (arrowTop - 1000.0 / metersPerPixel) - 10.0F, textPaint);
    }

    /**
     * Places one marker on pointCanvas relative to the travel arrow: straight ahead is up, the
     * angle is the marker's bearing minus the travel bearing, and the radius is distance over
     * metersPerPixel. Needs drawRadar and a pointCanvas first.
     */
    public final void drawPoint(float bearing, float targetBearing, int distance) {
        Paint whitePaint = new Paint();
        whitePaint.setColor(getResources().getColor(R.color.colorWhite));
        whitePaint.setFilterBitmap(true);
        whitePaint.setAntiAlias(true);
        Paint accentPaint = new Paint();
        accentPaint.setFilterBitmap(true);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(getResources().getColor(R.color.colorAccent));
        // Example: 200 m at 1.1 m per pixel gives radius 182; a 30 degree difference gives dx =
        // round(0.5 × 182) = 91 and dy = round(0.866 × 182) = 158, so on an 800 px wide radar the
        // dot lands at x = 491, 158 px above arrowTop.
        double radius = Math.round(distance / metersPerPixel);
        double angle = Math.toRadians(Math.round(targetBearing - bearing));
        float dx = Math.round((float) Math.sin(angle) * radius);
        // A marker more than 90 degrees off gets a negative dy and lands below arrowTop, where the
        // in-bounds branch draws nothing.
        float dy = Math.round((float) Math.cos(Math.abs(angle)) * radius);
        float x = Math.round(radarWidth / 2.0F + dx);
        float y = Math.round(arrowTop - dy);
        pointX = Math.round(x);
        pointY = Math.round(y);
        int width = radarWidth;
        // In bounds, the dot uses the accent color within alarmDistance and white beyond; since
        // the radar reaches 1100 m ahead, markers out to 2200 m fall past an edge and take the
        // arrow branch.
        if (!(x > width) && !(x < 0.0F) && !(y > radarHeight) && !(y < 0.0F)) {
            if (y < arrowTop) {
                if (distance <= alarmDistance) {
                    pointCanvas.drawCircle(x, y, 16.0F, accentPaint);
                } else {
                    pointCanvas.drawCircle(x, y, 16.0F, whitePaint);
                }
            }
        } else {
            // The point is off the radar: draw an arrow on the edge pointing to it.
            if (x < 0.0F) {
                // The x checks pick left or right, then the y checks override them, so a corner
                // point is treated as top or bottom; bottom (0) draws no arrow.
                this.sideArrowEdge = 1;
                pointX = 0;
            } else if (x > width) {
                this.sideArrowEdge = 3;
                pointX = width - (sideArrowWidth + 1);
            }
            if (y < 0.0F) {
                this.sideArrowEdge = 2;
                pointY = 0;
            } else {
                int height = radarHeight;
                if (y > height) {
                    this.sideArrowEdge = 0;
                    height -= 10;
                    pointY = height;
                }
            }
            // cornerAngle is the angle of the line from the arrow to a top corner: for 800×1100,
            // atan(1100/400) ≈ 70 degrees, leaving topAngle = 180 − 140 = 40 degrees across the
            // top edge.
            float cornerAngle = (float) Math.toDegrees(Math.atan(radarHeight / (width / 2.0F)));
            float topAngle = 180.0F - 2.0F * cornerAngle;
            int edge = this.sideArrowEdge;
            if (edge == 1) {
                // Left edge: the angle falls from cornerAngle at the top to 0 at arrowTop, scaled
                // by pointY's share of arrowTop.
                this.sideArrowAngle = cornerAngle - pointY / (arrowTop / 100.0F) * (cornerAngle / 100.0F);
                sideArrowOffsetX = (int) (this.sideArrowAngle / 3.6);
                sideArrowOffsetY = 0;
            } else if (edge == 2) {
                // Top edge: the angle runs from cornerAngle at x 0 to cornerAngle + topAngle at
                // the right; at x = 400 of 800 it is 70 + 20 = 90 degrees, straight up.
                this.sideArrowAngle = pointX / (radarWidth / 100.0F) * (topAngle / 100.0F) + cornerAngle;
                sideArrowOffsetY = (int) (Math.abs(this.sideArrowAngle - 45.0F - 45.0F) / 2.8);
                sideArrowOffsetX = 0;
            } else if (edge == 3) {
                float rightStart = topAngle + cornerAngle;
                // Right edge: the angle grows from cornerAngle + topAngle at the top to 180 at
                // arrowTop.
                this.sideArrowAngle = pointY / (arrowTop / 100.0F) * (cornerAngle / 100.0F) + rightStart;
                sideArrowOffsetX = (int) ((this.sideArrowAngle - rightStart) / 2.3);
                sideArrowOffsetY = 0;
            }
            // The scaled arrow is rotated by the angle plus 270 and drawn at the clamped point,
            // shifted by the edge offsets.
            if (this.sideArrowEdge != 0) {
                this.scaledSideArrow = Bitmap.createScaledBitmap(arrowBitmap, sideArrowWidth, sideArrowHeight, true);
                Matrix matrix = new Matrix();
                matrix.preRotate(this.sideArrowAngle + 270.0F);
                rotatedSideArrow = Bitmap.createBitmap(this.scaledSideArrow, 0, 0, sideArrowWidth, sideArrowHeight, matrix, true);
                Paint arrowPaint = new Paint();
                arrowPaint.setFilterBitmap(true);
                arrowPaint.setAntiAlias(true);
                pointCanvas.drawBitmap(rotatedSideArrow, pointX - sideArrowOffsetX, pointY - sideArrowOffsetY, arrowPaint);
            }
        }
    }

    /**
     * Resizes a section average view by digit count, using the avtodoria dimensions for kind 2.
     * Kinds 1 and 2 keep their band in avtouraganWidthState and avtodoriaWidthState so the layout
     * is set only on a band change; any other kind starts from 0 and stores nothing. Example: 95
     * then 105 moves band 10 to 100 and sets the width once.
     */
    public final void adjustAverageWidth(double value, int kind, TextView view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int state;
        if (kind == 1) {
            state = this.avtouraganWidthState;
        } else if (kind == 2) {
            state = avtodoriaWidthState;
        } else {
            state = 0;
        }
        // With no layout params the band state is written back unchanged.
        if (layoutParams != null) {
            if (value < 10.0) {
                if (state != 1) {
                    if (kind == 2) {
                        layoutParams.width = getResources()
                                .getDimensionPixelSize(R.dimen.text_average_width_1_avtodor);
                    } else {
                        layoutParams.width = getResources()
                                .getDimensionPixelSize(R.dimen.text_average_width_1);
                    }
                    view.setLayoutParams(layoutParams);
                    state = 1;
                }
            } else if (value < 100.0) {
                if (state != 10) {
                    if (kind == 2) {
                        layoutParams.width = getResources()
                                .getDimensionPixelSize(R.dimen.text_average_width_10_avtodor);
                    } else {
                        layoutParams.width = getResources()
                                .getDimensionPixelSize(R.dimen.text_average_width_10);
                    }
                    view.setLayoutParams(layoutParams);
                    state = 10;
                }
            } else if (state != 100) {
                if (kind == 2) {
                    layoutParams.width = getResources()
                            .getDimensionPixelSize(R.dimen.text_average_width_100_avtodor);
                } else {
                    layoutParams.width = getResources()
                            .getDimensionPixelSize(R.dimen.text_average_width_100);
                }
                view.setLayoutParams(layoutParams);
                state = 100;
            }
        }
        if (kind == 1) {
            this.avtouraganWidthState = state;
        } else if (kind == 2) {
            avtodoriaWidthState = state;
        }
    }

    /**
     * Marks the check as done and sends a LocationSettingsRequest holding locationRequest when
     * present, or an empty list when it is null; the answer goes to n2.t_2. startLocationUpdates
     * clears the mark again.
     */
    public final void checkLocationSettings() {
        locationSettingsChecked = true;
        ArrayList<LocationRequest> list = new ArrayList<>();
        LocationRequest request = this.locationRequest;
        if (request != null) {
            list.add(request);
        }
        new d5.e_2(this).e(new LocationSettingsRequest(list, false, false, null)).c(new n2.t_2(this));
    }

    /**
     * Needs both soundsLoaded and voiceEnabled; the work runs on a new thread.
     */
    public final void playClickSound() {
        if (soundsLoaded && voiceEnabled) {
            new Thread(new androidx.emoji2.text.n_2(1, this)).start();
        }
    }

    /**
     * The first call adds a marker with the kurs mipmap at the current position and stores it;
     * later calls pass the new position to the stored marker, and every call passes bearing to it.
     * Skipped while map is null.
     */
    public final void updatePositionMarker() {
        if (map != null) {
            LatLng position = new LatLng(latitude, longitude);
            if (!positionMarkerAdded) {
                positionMarkerAdded = true;
                f5.a_2 googleMap = map;
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.e = a4.p_2.j(R.mipmap.kurs);
                options.j = true;
                options.f = 0.5F;
                options.g = 0.5F;
                h5.b_2 marker;
                try {
                    a5.b_2 delegate = googleMap.a.Q4(options);
                    marker = delegate != null ? new h5.b_2(delegate) : null;
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                this.positionMarker = marker;
            } else {
                h5.b_2 marker = this.positionMarker;
                try {
                    marker.a.E4(position);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
            h5.b_2 marker = this.positionMarker;
            float rotation = bearing;
            try {
                marker.a.Z(rotation);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    /**
     * The OR of comparisons makes types 1, 3, 4, 6, 7, 8, 12, 13, 14, 16, 17, 18 and 26 share the
     * marker_stac_camera string; 5, 10, 11 and 30 have their own strings under showCameras, 9 uses
     * showPosts, and 40 uses the dps mipmap. Any other type adds nothing.
     */
    public final void addMarker(int type, LatLng position) {
        if (((type == 26 ? 1 : 0) | ((type == 1 ? 1 : 0) | (type == 3 ? 1 : 0) | (type == 4 ? 1 : 0) | (type == 6 ? 1 : 0)
                | (type == 7 ? 1 : 0) | (type == 8 ? 1 : 0) | (type == 12 ? 1 : 0) | (type == 13 ? 1 : 0) | (type == 14 ? 1 : 0)
                | (type == 16 ? 1 : 0) | (type == 17 ? 1 : 0) | (type == 18 ? 1 : 0))) != 0) {
            if (showCameras) {
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.c = getResources().getString(R.string.marker_stac_camera);
                options.e = a4.p_2.j(R.mipmap.rad);
                addMapMarker(options);
            }
        } else if (type == 5) {
            if (showCameras) {
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.c = getResources().getString(R.string.marker_stac_avtodoria);
                options.e = a4.p_2.j(R.mipmap.rad);
                addMapMarker(options);
            }
        } else if (type == 9) {
            if (this.showPosts) {
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.c = getResources().getString(R.string.marker_stac_post);
                options.e = a4.p_2.j(R.mipmap.rad);
                addMapMarker(options);
            }
        } else if (type == 10) {
            if (showCameras) {
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.c = getResources().getString(R.string.marker_stac_svetofor);
                options.e = a4.p_2.j(R.mipmap.rad);
                addMapMarker(options);
            }
        } else if (type == 11) {
            if (showCameras) {
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.c = getResources().getString(R.string.marker_stac_avtouragan);
                options.e = a4.p_2.j(R.mipmap.rad);
                addMapMarker(options);
            }
        } else if (type == 30) {
            if (showCameras) {
                MarkerOptions options = new MarkerOptions();
                options.b = position;
                options.c = getResources().getString(R.string.marker_mobile_camera);
                options.e = a4.p_2.j(R.mipmap.mobile);
                addMapMarker(options);
            }
        } else if (type == 40 && showCameras) {
            MarkerOptions options = new MarkerOptions();
            options.b = position;
            options.c = getResources().getString(R.string.marker_mobile_dps);
            options.e = a4.p_2.j(R.mipmap.dps);
            addMapMarker(options);
        }
    }

    /**
     * Draws the round limit sign on a 200×200 bitmap: signRed disc of radius 100, white disc of
     * radius 80, bold black number. 0 shows the empty drawable; values not divisible by 5 or above
     * 130 keep the previous image, though the height is still reset to 70.
     */
    public final void drawSign(int limit) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signImageView.getLayoutParams();
        layoutParams.height = getResources()
                .getDimensionPixelSize(R.dimen.sign_image_height_70);
        signImageView.setLayoutParams(layoutParams);
        if (limit == 0) {
            signImageView.setImageResource(R.drawable.empty);
        } else if (limit % 5 == 0) {
            int textSize = 130;
            // Text placement by digit count: 5 alone uses size 130 at (63, 145); 100 to 130 use
            // size 85 at (25, 128); two digits use 110 at (36, 138).
            if (limit <= 130) {
                int textX;
                int textY;
                if (limit == 5) {
                    textX = 63;
                    textY = 145;
                } else if (limit >= 100) {
                    textSize = 85;
                    textX = 25;
                    textY = 128;
                } else {
                    textSize = 110;
                    textX = 36;
                    textY = 138;
                }
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                signImageView.setImageBitmap(bitmap);
                Paint ringPaint = new Paint();
                ringPaint.setFilterBitmap(true);
                ringPaint.setAntiAlias(true);
                ringPaint.setColor(getResources().getColor(R.color.signRed));
                Paint innerPaint = new Paint();
                innerPaint.setColor(getResources().getColor(R.color.colorWhite));
                innerPaint.setFilterBitmap(true);
                innerPaint.setAntiAlias(true);
                Paint textPaint = new Paint();
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint.setFilterBitmap(true);
                textPaint.setAntiAlias(true);
                canvas.drawCircle(100.0F, 100.0F, 100.0F, ringPaint);
                canvas.drawCircle(100.0F, 100.0F, 80.0F, innerPaint);
                canvas.drawText(String.valueOf(limit), textX, textY, textPaint);
            }
        }
    }

    /**
     * Variant on a 200×240 bitmap: white rounded fill, a 5 px border in Paint's default black,
     * SPEED and LIMIT titles and the number. Only multiples of 5 up to 85 are drawn; 0 shows the
     * empty drawable, and anything else keeps the previous image.
     */
    public final void drawUsSign(int limit) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signImageView.getLayoutParams();
        layoutParams.height = getResources()
                .getDimensionPixelSize(R.dimen.sign_image_height_84);
        signImageView.setLayoutParams(layoutParams);
        if (limit == 0) {
            signImageView.setImageResource(R.drawable.empty);
        } else if (limit % 5 == 0 && limit <= 85) {
            int textSize;
            int textX;
            int textY;
            if (limit == 5) {
                textSize = 140;
                textX = 60;
                textY = 215;
            } else {
                textSize = 130;
                textX = 25;
                textY = 210;
            }
            Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            signImageView.setImageBitmap(bitmap);
            RectF outer = new RectF(0.0F, 0.0F, 200.0F, 240.0F);
            RectF border = new RectF(5.0F, 5.0F, 195.0F, 235.0F);
            Paint fillPaint = new Paint();
            fillPaint.setColor(Color.WHITE);
            fillPaint.setFilterBitmap(true);
            fillPaint.setAntiAlias(true);
            Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(5.0F);
            borderPaint.setFilterBitmap(true);
            borderPaint.setAntiAlias(true);
            Paint titlePaint = new Paint();
            titlePaint.setColor(Color.BLACK);
            titlePaint.setTextSize(43.0F);
            titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            titlePaint.setFilterBitmap(true);
            titlePaint.setAntiAlias(true);
            Paint numberPaint = new Paint();
            numberPaint.setColor(Color.BLACK);
            numberPaint.setTextSize(textSize);
            numberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            numberPaint.setFilterBitmap(true);
            numberPaint.setAntiAlias(true);
            canvas.drawRoundRect(outer, 11.0F, 11.0F, fillPaint);
            canvas.drawRoundRect(border, 10.0F, 10.0F, borderPaint);
            canvas.drawText("SPEED", 36.0F, 47.0F, titlePaint);
            canvas.drawText("LIMIT", 45.0F, 90.0F, titlePaint);
            canvas.drawText(String.valueOf(limit), textX, textY, numberPaint);
        }
    }

    // Equirectangular approximation in whole meters.
    public final int distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // Same formula as roundedDistance, rounded to the meter: 0.01 degrees of latitude gives
        // 1111.34 m, returned as 1111. processLocation compares this against 50, alarmDistance,
        // 2200, 3800 and 5000.
        double pow = Math.pow((lat1 - lat2) * 111.134, 2.0);
        return (int) Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319),
                2.0) + pow) * 1000.0);
    }

    /**
     * Returns a t2.f_2 built from the screen width in dp and a height that follows width bands,
     * capped at 90 or 15% of the screen height, whichever is smaller, and never below 50.
     */
    public final t2.f_2 getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        DisplayMetrics displayMetrics;
        int screenHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        t2.f_2 adSize;
        // When resources or metrics are unavailable, screenHeight is -1 and t2.f_2.k is returned
        // instead of a computed size.
        if (screenHeight == -1) {
            adSize = t2.f_2.k;
        } else {
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            // Example: 411 dp wide on an 891 dp tall screen gives 411/320 × 50 = 64.2 → 64, the
            // cap is min(90, round(133.65)) = 90, so the height is 64. Widths 633 to 655 get 81
            // and 433 to 526 get 68.
            int height = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F) : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new t2.f_2(adWidth, height);
        }
        adSize.d = true;
        return adSize;
    }

    /**
     * Requests the messaging token and hands the task to o2.p_2; when messaging.b is null, t7.s_2
     * is executed by messaging.h with a fresh task source. An IllegalStateException is swallowed,
     * and processLocation calls this again up to five times while tokenReceived is false.
     */
    public final void requestFcmToken() {
        try {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(u6.e_2.b());
            }
            l7.a_2 instanceId = messaging.b;
            n5.g_2 tokenTask;
            if (instanceId != null) {
                tokenTask = instanceId.b();
            } else {
                n5.h_2 taskSource = new n5.h_2<>();
                t7.s_2 fetchToken = new t7.s_2(messaging, 0, taskSource);
                messaging.h.execute(fetchToken);
                tokenTask = taskSource.a;
            }
            tokenTask.c(new o2.p_2(2, this));
        } catch (IllegalStateException ignored) {}
    }

    /**
     * When neither fine nor coarse location is granted, passes both with code 1 to z.b_2.d, and
     * onRequestPermissionsResult calls back here on a grant. Otherwise it clears
     * locationSettingsChecked and, unless locationUpdatesStarted is already set, checks
     * locationSettingsRequest and passes the outcome to n2.h_2.
     */
    public final void startLocationUpdates() {
        if (a0.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && a0.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            if (!isFinishing()) {
                z.b_2.d(this,
                        new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, 1);
            }
        } else {
            locationSettingsChecked = false;
            if (!locationUpdatesStarted) {
                new d5.e_2(this).e(locationSettingsRequest).q(this, new n2.h_2(this));
                locationUpdatesStarted = true;
            }
        }
    }

    /**
     * True after startLocationUpdates launched its check; onPause resets it after removing the
     * callback so a later call can start again.
     */
    public boolean locationUpdatesStarted;

    /**
     * Non-cancelable notice with only an OK button; reason goes to the listener: 1 after the
     * settings prompt was cancelled, 2 after a denial for which a rationale should be shown.
     */
    public final void showGpsPermissionDialog(int reason) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.standart_alert_title);
            builder.setMessage(R.string.permission_gps);
            builder.setPositiveButton(R.string.ok_button_text, new GpsPermissionDialogListener(this, reason));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Builds a sticky banner in the adsmain container with 11 dp margins; devices whose
     * hashedAndroidId matches one of the five listed strings get the demo unit, others the
     * configured unit.
     */
    public final void loadYandexBanner() {
        adRequest = new AdRequest.Builder().build();
        // Converts 11 dp to pixels with rounding: at density 2.75, 30.25 + 0.5 = 30.75, truncated
        // to 30.
        int margin = (int) (getResources().getDisplayMetrics().density * 11.0F + 0.5F);
        LinearLayout layout = (LinearLayout) findViewById(R.id.adsmain);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, margin);
        bannerAdView = new BannerAdView(this);
        // hashedAndroidId is recomputed for each comparison, up to five MD5 runs.
        String adUnitId = !hashedAndroidId().equals("9776ADEC9DFDEE7256FDF345A15DA224") && !hashedAndroidId().equals("FB32F29BB77FFF23943DA67307F8E24F")
                && !hashedAndroidId().equals("8F31CA461692AE2F8CD800B6CE444A8D") && !hashedAndroidId().equals("BB49147A374B377E81C6CC063EA705AD")
                && !hashedAndroidId().equals("F219038E7CD721549DC26FF70551AF75") ? "YOUR_BANNER_AD_UNIT_ID" : "R-M-DEMO-300x250";
        bannerAdView.setAdUnitId(adUnitId);
        layout.addView(bannerAdView);
        layout.setLayoutParams(layoutParams);
        bannerAdView.setAdSize(BannerAdSize.stickySize(this, -1));
        bannerAdView.loadAd(adRequest);
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            // Each click is reported with AdsOpenRequest; from the second click on, removeBanner
            // runs.
            @Override
            public final void onAdClicked() {
                Main_Activity activity = Main_Activity.this;
                activity.new AdsOpenRequest().send();
                if (++activity.bannerClicks >= 2) {
                    Main_Activity.removeBanner(activity);
                }
            }

            // Error code 3 clears bannerRequested so loadAds or processLocation can request a
            // banner again; other errors leave it set, so no new request follows.
            @Override
            public final void onAdFailedToLoad(AdRequestError error) {
                if (error.getCode() == 3) {
                    Main_Activity.this.bannerRequested = false;
                }
            }

            @Override
            public final void onAdLoaded() {
                System.currentTimeMillis();
            }

            @Override
            public final void onImpression(ImpressionData data) {}

            @Override
            public final void onLeftApplication() {}

            @Override
            public final void onReturnedToApplication() {}
        });
    }

    /**
     * Uses the same test-device choice as the banner; loading results go to
     * InterstitialLoadListener.
     */
    public final void loadYandexInterstitial() {
        adRequest = new AdRequest.Builder().build();
        String adUnitId = !hashedAndroidId().equals("9776ADEC9DFDEE7256FDF345A15DA224") && !hashedAndroidId().equals("FB32F29BB77FFF23943DA67307F8E24F")
                && !hashedAndroidId().equals("8F31CA461692AE2F8CD800B6CE444A8D") && !hashedAndroidId().equals("BB49147A374B377E81C6CC063EA705AD")
                && !hashedAndroidId().equals("F219038E7CD721549DC26FF70551AF75") ? "YOUR_INTERSTITIAL_AD_UNIT_ID" : "R-M-DEMO-interstitial";
        InterstitialAdLoader loader = new InterstitialAdLoader(this);
        loader.setAdLoadListener(new InterstitialLoadListener(this));
        loader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }

    /**
     * Does nothing before serverReady. Type 0 goes through the same create request and shows the
     * delete toast at once, while other types leave the create message in pendingToast for
     * showPendingToast.
     */
    public final void sendMarker(double lat, double lon, int type) {
        if (serverReady) {
            if (type == 0) {
                new MarkerCreateRequest().send(String.valueOf(type), String.valueOf(lat), String.valueOf(lon));
                showToast(getResources().getString(R.string.marker_del_toast));
            } else {
                new MarkerCreateRequest().send(String.valueOf(type), String.valueOf(lat), String.valueOf(lon));
                pendingToast = getResources().getString(R.string.marker_create_toast);
            }
        }
    }

    /**
     * With showLoadingDialog set, action runs from the dialog's show listener; otherwise
     * performAction runs it at once.
     */
    public final void showAdThen(String action) {
        if (showLoadingDialog) {
            loadingDialog.setOnShowListener(new LoadingDialogShowListener(this, action));
            loadingDialog.show();
        } else {
            performAction(action);
        }
    }

    /**
     * The options go to a task run on the UI thread, so addMarker can be called from drawMarkers
     * off the UI thread.
     */
    public final void addMapMarker(MarkerOptions options) {
        runOnUiThread(new a7.a_2(this, 4, options));
    }

    /**
     * Posts MapClearTask to the UI thread, then adds every row whose column 11 is 0 through
     * addMarker. While map is null it sleeps one second and calls itself again, blocking the
     * calling thread, so it must not run on the UI thread.
     */
    public final void drawMarkers() {
        if (markersLoaded) {
            if (map != null) {
                try {
                    runOnUiThread(new MapClearTask(this));
                    double[][] all = markers;
                    if (all != null) {
                        for (double[] marker : all) {
                            if (marker[11] == 0.0) {
                                addMarker((int) marker[0], new LatLng(marker[1], marker[2]));
                            }
                        }
                    }
                } catch (NullPointerException ignored) {}
            } else {
                try {
                    Thread.sleep(1000L);
                    drawMarkers();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Full marker table; columns used here are 0 type, 1 latitude, 2 longitude, 4 limit, 5
     * direction, 6 service, 7 zone, 9 selection flag written during reselection and 11 map filter,
     * so rows need at least 12 columns.
     */
    public double[][] markers;

    /**
     * Skipped while beeperBusy, while the player is playing, or after onDestroy nulled it;
     * otherwise BeepTask runs on a new thread.
     */
    public final void beep() {
        if (!beeperBusy) {
            MediaPlayer player = beeper;
            if (player != null && !player.isPlaying()) {
                new Thread(new BeepTask(this, 0)).start();
            }
        }
    }

    /**
     * Uses the deprecated NetworkInfo API; no active network counts as offline.
     */
    public final boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Clears the matching pending flag before opening the screen, and medal opens the payment
     * screen. toast leaves toastPending set, and empty or unknown actions, such as the one
     * onResume passes, do nothing.
     */
    public final void performAction(String action) {
        switch (action) {
            case "profile":
                profilePending = false;
                openProfile();
                break;
            case "hud":
                hudPending = false;
                openHud();
                break;
            case "chat":
                chatPending = false;
                openChat();
                break;
            case "menu":
                menuPending = false;
                openMenu();
                break;
            case "medal":
                medalPending = false;
                openPay();
                break;
            case "toast":
                showPendingToast();
                break;
            case "settings":
                settingsPending = false;
                openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Coordinates go as strings only once serverReady, and paystatus is 1 for premium and 0
     * otherwise.
     */
    public final void openChat() {
        Intent intent = new Intent(this, City_Activity.class);
        intent.putExtra("server", serverIndex());
        if (serverReady) {
            intent.putExtra("lat", String.valueOf(latitude));
            intent.putExtra("lon", String.valueOf(longitude));
        }
        if (premium) {
            intent.putExtra("paystatus", 1);
        } else {
            intent.putExtra("paystatus", 0);
        }
        returningFromActivity = true;
        startActivity(intent);
    }

    /**
     * Passes the alarm distance, unit flag, voice flag and launch count under their extra keys;
     * returningFromActivity lets onResume consider an ad on return.
     */
    public final void openHud() {
        returningFromActivity = true;
        Intent intent = new Intent(this, Hud_Activity.class);
        intent.putExtra("server", serverIndex());
        intent.putExtra("distancealarm", alarmDistance);
        intent.putExtra("edizmerenia", imperialUnits);
        intent.putExtra("statusVoiceNotification", voiceEnabled);
        intent.putExtra("countstart", startCount);
        startActivity(intent);
    }

    /**
     * Logs press_medal_button when analytics exist and marks payOpened and returningFromActivity
     * before starting Pay_Activity.
     */
    public final void openPay() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            analytics.a(analyticsBundle, "press_medal_button");
        }
        Intent intent = new Intent(this, Pay_Activity.class);
        payOpened = true;
        returningFromActivity = true;
        startActivity(intent);
    }

    /**
     * eea_user is added, as 1, only when eeaUser is true; the menu also gets the server index.
     */
    public final void openMenu() {
        Intent intent = new Intent(this, Menu_Activity.class);
        if (eeaUser) {
            intent.putExtra("eea_user", 1);
        }
        intent.putExtra("server", serverIndex());
        returningFromActivity = true;
        menuOpened = true;
        startActivity(intent);
    }

    /**
     * Unlike the other open methods, openProfile and openSettings leave returningFromActivity
     * alone, so onResume does not consider an ad after them.
     */
    public final void openProfile() {
        startActivity(new Intent(this, My_Profile_Activity.class));
    }

    public final void openSettings() {
        startActivity(new Intent(this, Preference_Activity.class));
    }

    /**
     * Keeps only the digits of ANDROID_ID; null, no digits or more digits than a long holds all
     * give 0.
     */
    @SuppressLint("HardwareIds")
    public final long androidIdNumber() {
        long number = 0L;
        try {
            if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                number = Long.parseLong(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
                        .replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ignored) {}
        return number;
    }

    /**
     * 1 for regRuServer, 2 for x5xServer, 0 for any other address; other screens receive it as the
     * server extra.
     */
    public final int serverIndex() {
        return server.equals(regRuServer) ? 1 : server.equals(x5xServer) ? 2 : 0;
    }

    /**
     * Hex MD5 of ANDROID_ID, two uppercase digits per byte for 32 characters; toUpperCase changes
     * nothing since %02X already prints uppercase. If MD5 is unavailable the result is empty,
     * which matches none of the compared strings.
     */
    @SuppressLint("HardwareIds")
    public final String hashedAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(androidId.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte value : bytes) {
                builder.append(String.format("%02X", Integer.valueOf(value & 0xff)));
            }
            hash = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hash = "";
        }
        return hash.toUpperCase();
    }

    /**
     * Each save runs on its own thread, so two saves of the same key have no guaranteed order.
     */
    public final void saveBoolean(String key, boolean value) {
        new Thread(new SaveBooleanTask(this, key, value)).start();
    }

    /**
     * Argument order is value then key, the reverse of saveBoolean.
     */
    public final void saveInt(int value, String key) {
        new Thread(new SaveIntTask(this, key, value)).start();
    }

    /**
     * Does nothing for an empty message, and leaves pendingToast as it is after posting it to the
     * UI thread.
     */
    public final void showPendingToast() {
        if (!this.pendingToast.equals("")) {
            String text = this.pendingToast;
            runOnUiThread(new com.yandex.mobile.ads.banner.n_2(this, 3, text));
        }
    }

    /**
     * The message goes to a task started on a new thread.
     */
    public final void showToast(String text) {
        new Thread(new com.yandex.mobile.ads.banner.m_2(this, 1, text)).start();
    }

    /**
     * Counts calls per alert and beeps on a schedule: first at call firstBeep, then 4 calls later
     * and every 5 after that. processLocation passes 1 with always true: call 1 beeps at full
     * volume at any speed, and calls 5, 10, 15 beep at 0.8. speakAlert passes 3 with always false:
     * calls 3, 7, 12 beep only when speed is at least 20 and at least the limit.
     */
    public final void beepAlert(int firstBeep, int currentSpeed, int limit, boolean always) {
        int count = beepCount + 1;
        beepCount = count;
        if (count == firstBeep) {
            MediaPlayer player = beeper;
            if (player != null) {
                player.setVolume(1.0F, 1.0F);
            }
            if (always) {
                beep();
            } else if (currentSpeed >= 20 && currentSpeed >= limit) {
                beep();
            }
            nextBeep = firstBeep + 4;
        } else if (count == nextBeep) {
            if (currentSpeed >= 20 && currentSpeed >= limit) {
                MediaPlayer player = beeper;
                if (player != null) {
                    player.setVolume(0.8F, 0.8F);
                }
                beep();
            }
            nextBeep += 5;
        }
    }

    /**
     * Passes Boolean.TRUE through an f1_2 task, logs open_main_activity with analyticsBundle, then
     * records user_language from the default locale and android_version from the OS release;
     * nothing happens without an analytics instance.
     */
    public final void logAnalytics() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            Boolean enabled = Boolean.TRUE;
            g2_2 client = analytics.a;
            client.b(new f1_2(client, enabled));
            firebaseAnalytics.a(analyticsBundle, "open_main_activity");
            FirebaseAnalytics languageAnalytics = firebaseAnalytics;
            String language = Locale.getDefault().toString();
            g2_2 languageClient = languageAnalytics.a;
            languageClient.b(new com.google.android.gms.internal.measurement.v1_2(languageClient, null, "user_language", language, false));
            FirebaseAnalytics versionAnalytics = firebaseAnalytics;
            String release = Build.VERSION.RELEASE;
            g2_2 versionClient = versionAnalytics.a;
            versionClient.b(new com.google.android.gms.internal.measurement.v1_2(versionClient, null, "android_version", release, false));
        }
    }

    /**
     * Request 101 retries startLocationUpdates on RESULT_OK and shows the GPS notice with reason 1
     * on RESULT_CANCELED; other codes and results are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    showGpsPermissionDialog(1);
                }
            } else {
                startLocationUpdates();
            }
        }
    }

    /**
     * The theme is set before super so it applies to the window. A launcher start into a task
     * where this is not the root finishes at once and returns, leaving the existing instance in
     * place.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeYesActionBar);
        super.onCreate(savedInstanceState);
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // Background tasks start both before and after setContentView, each on its own thread.
        new Thread(new StartupTask(this, 0)).start();
        setContentView(R.layout.main_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading_ads));
        // ru_RU sets russianLocale, which picks the Yandex path for every later ad decision, and
        // initializes Yandex ads here; other locales run AdsInitTask on a thread.
        if (Locale.getDefault().toString().equals("ru_RU")) {
            russianLocale = true;
            MobileAds.initialize(this, new u6_2(14));
        } else {
            new Thread(new AdsInitTask(this, 0)).start();
        }
        new Thread(new t7.g0_2(2, this)).start();
        new Thread(new t2_2(4, this)).start();
        new Thread(new PreferencesTask(this, 0)).start();
        regRuServer = getResources().getString(R.string.reg_ru);
        x5xServer = getResources().getString(R.string.x5x);
        // Countries in this list use x5xServer as primary and regRuServer as backup, all others
        // the reverse; serverName records the choice for FirstOpenRequest.
        String country = getResources().getConfiguration().locale.getCountry();
        String serverAddress;
        switch (country) {
            case "AR":
            case "AU":
            case "BM":
            case "BO":
            case "BR":
            case "CA":
            case "CL":
            case "CN":
            case "CO":
            case "CR":
            case "CU":
            case "DM":
            case "DO":
            case "EA":
            case "EC":
            case "GP":
            case "GT":
            case "GU":
            case "HK":
            case "HN":
            case "HT":
            case "IO":
            case "JM":
            case "JP":
            case "KR":
            case "MH":
            case "MP":
            case "MQ":
            case "MX":
            case "NC":
            case "NI":
            case "NZ":
            case "PA":
            case "PE":
            case "PG":
            case "PR":
            case "PY":
            case "SO":
            case "SV":
            case "SX":
            case "TT":
            case "TW":
            case "US":
            case "UY":
            case "VE":
            case "VI":
                serverAddress = x5xServer;
                break;
            default:
                serverAddress = regRuServer;
                break;
        }
        if (serverAddress.equals(x5xServer)) {
            primaryServer = x5xServer;
            backupServer = regRuServer;
            serverName = "x5x";
        } else {
            primaryServer = regRuServer;
            backupServer = x5xServer;
            serverName = "regru";
        }
        server = primaryServer;
        radarImageView = (ImageView) findViewById(R.id.mainImageView);
        pointImageView = (ImageView) findViewById(R.id.pointImageView);
        new Thread(new MainTask(this, 0)).start();
        // Registers with the chosen server; switchServer resends this on the backup.
        new FirstOpenRequest().send();
    }

    /**
     * Calls adView.a(), destroys bannerAdView, clears the interstitial listener, stops and shuts
     * down speech, and releases the beeper and sound pool; beeper and soundPool become null so
     * beep() finds no player afterwards.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        t2.i_2 admobView = adView;
        if (admobView != null) {
            admobView.a();
        }
        BannerAdView banner = bannerAdView;
        if (banner != null) {
            banner.destroy();
        }
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.setAdEventListener(null);
            interstitialAd = null;
        }
        TextToSpeech speech = textToSpeech;
        if (speech != null) {
            speech.stop();
            textToSpeech.shutdown();
        }
        MediaPlayer player = beeper;
        if (player != null) {
            player.release();
            beeper = null;
        }
        SoundPool pool = soundPool;
        if (pool != null) {
            pool.release();
            soundPool = null;
        }
    }

    /**
     * Removes the location callback when updates were started; if locationClient is null the flag
     * stays set and startLocationUpdates will not start again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        t2.i_2 admobView = adView;
        if (admobView != null) {
            admobView.c();
        }
        if (locationUpdatesStarted) {
            d5.a_2 client = locationClient;
            if (client != null) {
                client.e(locationCallback);
                locationUpdatesStarted = false;
            }
        }
    }

    /**
     * Code 1 is the location request from startLocationUpdates: a grant calls it again, and on API
     * 23+ a denial shows the GPS notice with reason 2 when a rationale is expected, otherwise a
     * dialog whose OK goes to PermissionSettingsDialogListener. Below API 23 a denial does
     * nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    showGpsPermissionDialog(2);
                } else if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.standart_alert_title);
                    builder.setMessage(R.string.permission_gps_never_ask_again);
                    builder.setPositiveButton(R.string.ok_button_text, new PermissionSettingsDialogListener(this, 0));
                    Dialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                && Build.VERSION.SDK_INT >= 33 && !isFinishing()) {
            // Code 2 is the notification request from processLocation; on API 33+ a denial offers
            // a settings button or cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.standart_alert_title);
            builder.setMessage(R.string.permission_notifi_never_ask_again);
            builder.setPositiveButton(R.string.ok_button_text, new NotificationSettingsDialogListener(this, 0));
            builder.setNegativeButton(R.string.cancel_button_text, new DialogCancelListener());
            builder.create().show();
        }
    }

    /**
     * Posts MapFragmentTask while map is null, runs ResumeTask, and after a child screen calls
     * showAdThen("empty"), which shows the loading dialog when showLoadingDialog is set and
     * otherwise does nothing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        t2.i_2 admobView = adView;
        if (admobView != null) {
            admobView.d();
        }
        if (!isFinishing() && map == null) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (fragment != null) {
                runOnUiThread(new MapFragmentTask(this, 0, fragment));
            }
        }
        new Thread(new ResumeTask(this, 0)).start();
        if (returningFromActivity) {
            returningFromActivity = false;
            if (billingChecked && !premium && !interstitialReady) {
                if (russianLocale) {
                    showAdThen("empty");
                } else {
                    showAdThen("empty");
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Measures an average speed over a section. The first call after a reset stores the start
     * point and time, using latitude 0.0 as the unset mark; later calls add the leg distance, take
     * elapsed seconds from the start and show the average. Without premium it only shows the
     * question button in the Russian locale when not hidden.
     */
    public final void updateAvtodoria() {
        if (premium) {
            double lastLatitude = this.avtodoriaLastLatitude;
            if (lastLatitude == 0.0) {
                this.avtodoriaLastLatitude = latitude;
                avtodoriaLastLongitude = longitude;
                avtodoriaStartTime = System.currentTimeMillis();
            } else {
                double currentLatitude = avtodoriaLatitude = latitude;
                double currentLongitude = avtodoriaLongitude = longitude;
                // Distance accumulates in meters rounded to hundredths; each leg runs from the
                // previous stored point, which moves to the current one at the end.
                avtodoriaDistance = Math.round((avtodoriaDistance + roundedDistance(lastLatitude, avtodoriaLastLongitude, currentLatitude, currentLongitude)) * 100.0) / 100.0;
                // The × 1000.0 / 1000.0 cancels, so seconds is the elapsed milliseconds rounded,
                // then divided by 1000.
                double seconds = avtodoriaSeconds = Math.round((System.currentTimeMillis() - avtodoriaStartTime) * 1000.0 / 1000.0) / 1000.0;
                if ((avtodoriaSpeed = avtodoriaDistance / seconds) != 0.0) {
                    this.avtodoriaTextView.setVisibility(View.VISIBLE);
                    int average;
                    if (!imperialUnits) {
                        // Example: 1500 m in 60 s is 25 m/s, and 25 × 3.6 = 90 km/h; past 30 s one
                        // is added, showing ≈91. Imperial uses 2.2374 per m/s: 25 × 2.2374 = 55.9,
                        // shown as 56.
                        if (!(avtodoriaSeconds <= 30.0)) {
                            average = (int) Math.round(avtodoriaSpeed * 3.6) + 1;
                        } else {
                            average = (int) Math.round(avtodoriaSpeed * 3.6);
                        }
                    } else {
                        average = (int) Math.round(avtodoriaSpeed * 2.2374);
                    }
                    String text = androidx.appcompat.widget.o_2.b("\u2248", average);
                    this.avtodoriaTextView.setText(text);
                    double averageValue = average;
                    adjustAverageWidth(averageValue, 2, this.avtodoriaTextView);
                    // The text turns colorButton1 above the section limit and white at or below
                    // it; with no limit the color is left alone.
                    double limit = this.avtodoriaLimit;
                    TextView view = this.avtodoriaTextView;
                    if (limit != 0.0) {
                        if (averageValue > limit) {
                            view.setTextColor(a0.a_2.b(this, R.color.colorButton1));
                        } else {
                            view.setTextColor(a0.a_2.b(this, R.color.colorWhite));
                        }
                    }
                }
                this.avtodoriaLastLatitude = avtodoriaLatitude;
                avtodoriaLastLongitude = avtodoriaLongitude;
            }
        } else if (!questionHidden && russianLocale) {
            questionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same measurement for the avtouragan section, shown with ~ and without limit coloring.
     */
    public final void updateAvtouragan() {
        if (premium) {
            double lastLatitude = avtouraganLastLatitude;
            if (lastLatitude == 0.0) {
                avtouraganLastLatitude = latitude;
                avtouraganLastLongitude = longitude;
                avtouraganStartTime = System.currentTimeMillis();
            } else {
                double currentLatitude = avtouraganLatitude = latitude;
                double currentLongitude = avtouraganLongitude = longitude;
                avtouraganDistance = Math.round((avtouraganDistance + roundedDistance(lastLatitude, avtouraganLastLongitude, currentLatitude, currentLongitude)) * 100.0) / 100.0;
                double seconds = avtouraganSeconds = Math.round((System.currentTimeMillis() - avtouraganStartTime) * 1000.0 / 1000.0) / 1000.0;
                if ((avtouraganSpeed = avtouraganDistance / seconds) != 0.0) {
                    avtouraganTextView.setVisibility(View.VISIBLE);
                    int average;
                    if (!imperialUnits) {
                        if (!(avtouraganSeconds <= 30.0)) {
                            average = (int) Math.round(avtouraganSpeed * 3.6) + 1;
                        } else {
                            average = (int) Math.round(avtouraganSpeed * 3.6);
                        }
                    } else {
                        average = (int) Math.round(avtouraganSpeed * 2.2374);
                    }
                    String text = androidx.appcompat.widget.o_2.b("~", average);
                    avtouraganTextView.setText(text);
                    adjustAverageWidth(average, 1, avtouraganTextView);
                }
                avtouraganLastLatitude = avtouraganLatitude;
                avtouraganLastLongitude = avtouraganLongitude;
            }
        } else if (!questionHidden && russianLocale) {
            questionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before billing is known, or when an interstitial is ready, the pending toast shows at once;
     * otherwise toastPending is set and the toast waits behind showAdThen.
     */
    public final void showToastWithAd() {
        if (billingChecked) {
            if (!interstitialReady) {
                toastPending = true;
                showAdThen("toast");
            } else {
                showPendingToast();
            }
        } else {
            showPendingToast();
        }
    }

    /**
     * Resets the section and also clears avtodoriaZone, which resetAvtodoria alone leaves set, so
     * service-2 type-5 markers stop activating alerts.
     */
    public void removeAvtodoriaClick(View view) {
        resetAvtodoria();
        avtodoriaZone = false;
    }

    public void removeAvtouraganClick(View view) {
        resetAvtouragan();
    }

    /**
     * Zeroes every section field so the next updateAvtodoria call starts a fresh measurement,
     * hides the text, restores white and hides the question button.
     */
    public final void resetAvtodoria() {
        avtodoriaLastLatitude = 0.0;
        avtodoriaLastLongitude = 0.0;
        avtodoriaLatitude = 0.0;
        avtodoriaLongitude = 0.0;
        avtodoriaDistance = 0.0;
        avtodoriaSeconds = 0.0;
        avtodoriaSpeed = 0.0;
        avtodoriaStartTime = 0L;
        avtodoriaTextView.setText("");
        avtodoriaTextView.setVisibility(View.GONE);
        avtodoriaActive = false;
        avtodoriaRestart = false;
        avtodoriaLimit = 0.0;
        avtodoriaPhase = 0;
        avtodoriaTextView.setTextColor(a0.a_2.b(this, R.color.colorWhite));
        questionButton.setVisibility(View.GONE);
    }

    /**
     * Same reset for the avtouragan section, which has no limit or color to restore.
     */
    public final void resetAvtouragan() {
        avtouraganLastLatitude = 0.0;
        avtouraganLastLongitude = 0.0;
        avtouraganLatitude = 0.0;
        avtouraganLongitude = 0.0;
        avtouraganDistance = 0.0;
        avtouraganSeconds = 0.0;
        avtouraganSpeed = 0.0;
        avtouraganStartTime = 0L;
        avtouraganTextView.setText("");
        avtouraganTextView.setVisibility(View.GONE);
        avtouraganActive = false;
        avtouraganRestart = false;
        avtouraganPhase = 0;
        questionButton.setVisibility(View.GONE);
    }

    /**
     * Requests each ad type once while billing is checked, the user is not premium, ads are
     * enabled and a network exists; the requested flags are set before loading, so another try
     * needs them cleared, as the banner's error code 3 does. Unlike processLocation it does not
     * wait for adsReady.
     */
    public final void loadAds() {
        if (billingChecked && !premium && adsEnabled && isNetworkAvailable()) {
            if (!bannerRequested) {
                if (russianLocale) {
                    bannerRequested = true;
                    loadYandexBanner();
                } else {
                    bannerRequested = true;
                    runOnUiThread(new n2.s_2(1, this));
                }
            }
            if (!interstitialRequested) {
                if (russianLocale) {
                    interstitialRequested = true;
                    loadYandexInterstitial();
                } else {
                    interstitialRequested = true;
                    runOnUiThread(new com.google.android.material.checkbox.b_2(4, this));
                }
            }
        }
    }

    /**
     * Handles one location: ad requests, mode, position and speed display, first server load,
     * periodic jobs, camera following, marker reselection, per-marker drawing and alert logic,
     * then section averages. Nothing happens while location is null.
     */
    public final void processLocation() {
        if (location != null) {
            // The banner also waits for adsReady; an OutOfMemoryError while loading is caught and
            // printed with bannerRequested already set.
            if (!bannerRequested && adsReady && adsEnabled && billingChecked && !premium && isNetworkAvailable()) {
                try {
                    if (russianLocale) {
                        bannerRequested = true;
                        loadYandexBanner();
                    } else {
                        bannerRequested = true;
                        new Thread(new MainTask(this, 1)).start();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            if (!interstitialRequested && adsReady && adsEnabled && billingChecked && !premium && isNetworkAvailable()) {
                try {
                    if (russianLocale) {
                        interstitialRequested = true;
                        loadYandexInterstitial();
                    } else {
                        interstitialRequested = true;
                        new Thread(new handlers.InterstitialTask(1, this)).start();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // The stored mode is applied once; while it is 0 nothing is applied and the check
            // repeats on later updates.
            int modeSetting = savedMode;
            if (modeSetting != 0 && !modeApplied) {
                modeApplied = true;
                if (modeSetting == 2) {
                    modeButton.setBackgroundResource(R.drawable.rezhim_2);
                    alarmDistance = 500;
                } else if (modeSetting == 3) {
                    modeButton.setBackgroundResource(R.drawable.rezhim_3);
                    alarmDistance = 750;
                } else if (modeSetting == 4) {
                    modeButton.setBackgroundResource(R.drawable.rezhim_4);
                    alarmDistance = 1000;
                }
            }
            // Rounding to five decimals: 55.7558261 becomes 55.75583.
            this.latitude = Math.round(location.getLatitude() * 100000.0) / 100000.0;
            this.longitude = Math.round(location.getLongitude() * 100000.0) / 100000.0;
            bearing = location.getBearing();
            if (!imperialUnits) {
                // Meters per second to km/h (× 3.6) or mph (× 3600 / 1609): 13.9 m/s gives 50 km/h
                // or 31 mph after rounding.
                speed = Math.round(location.getSpeed() * 3600.0F / 1000.0F);
            } else {
                speed = Math.round(location.getSpeed() * 3600.0F / 1609.0F);
            }
            speedTextView.setText(String.valueOf(speed));
            RelativeLayout.LayoutParams params = speedLayoutParams;
            if (params != null) {
                int currentSpeed = speed;
                // Same bands as adjustAverageWidth: one digit is centered, two or three are
                // right-aligned.
                if (currentSpeed < 10) {
                    if (speedWidthState != 1) {
                        speedWidthState = 1;
                        params.width = getResources()
                                .getDimensionPixelSize(R.dimen.text_view_width_1);
                        speedTextView.setGravity(Gravity.CENTER);
                        speedTextView.setLayoutParams(speedLayoutParams);
                    }
                } else if (currentSpeed < 100) {
                    if (speedWidthState != 10) {
                        speedWidthState = 10;
                        params.width = getResources()
                                .getDimensionPixelSize(R.dimen.text_view_width_10);
                        speedTextView.setGravity(Gravity.END);
                        speedTextView.setLayoutParams(speedLayoutParams);
                    }
                } else if (speedWidthState != 100) {
                    speedWidthState = 100;
                    params.width = getResources()
                            .getDimensionPixelSize(R.dimen.text_view_width_100);
                    speedTextView.setGravity(Gravity.END);
                    speedTextView.setLayoutParams(speedLayoutParams);
                }
            }
            // The GPS bearing is unreliable at walking speed, keep the last one.
            if (speed <= 2) {
                bearing = lastBearing;
            } else {
                lastBearing = bearing;
            }
            updatePositionMarker();
            // First location with a network: marks serverReady, asks for notifications on API 33+
            // with code 2, clears the test text and loads markers around the position.
            if (!firstLoadStarted && isNetworkAvailable() && !isFinishing()) {
                firstLoadStarted = true;
                serverReady = true;
                if (Build.VERSION.SDK_INT >= 33 && a0.a_2.a(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                        && !isFinishing()) {
                    z.b_2.d(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                }
                testTextView.setText("");
                new MarkersLoadRequest().send(this.latitude, this.longitude);
                markersLoadTime = System.currentTimeMillis();
            }
            // A pending comment screen opens on the next location and hides the progress bar.
            if (commentPending) {
                commentPending = false;
                Intent intent = new Intent(this, Comment_Activity.class);
                intent.putExtra("messageId", commentMessageId);
                intent.putExtra("server", serverIndex());
                progressBar.setVisibility(View.INVISIBLE);
                startActivity(intent);
            }
            // Every five minutes the timer restarts, but a reload is sent only when
            // markersRequested is false.
            if (System.currentTimeMillis() - markersLoadTime > 300000L) {
                markersLoadTime = System.currentTimeMillis();
                if (serverReady && !markersRequested) {
                    new MarkersLoadRequest().send(this.latitude, this.longitude);
                }
            }
            if (firstFixTime == 0L) {
                firstFixTime = System.currentTimeMillis();
            }
            // Runs once, 45 s after the first location: on launches 1 to 3, and if billing did not
            // disconnect, the payment screen opens; payPromptCount grows either way so the check
            // does not repeat.
            if (System.currentTimeMillis() - firstFixTime > 45000L && payPromptCount == 0) {
                int starts = startCount;
                if ((starts == 1 | starts == 2 | starts == 3) && !isFinishing() && !this.billingDisconnected) {
                    payOpened = true;
                    startActivity(new Intent(this, Pay_Activity.class));
                }
                payPromptCount++;
            }
            // Second interstitial step: needs a ready interstitial, at most two launches, exactly
            // one prior show and more than 75 s since it. The Russian path clears the ready flag,
            // counts the show and loads a new Yandex interstitial, but only when interstitialAd
            // exists; the other path does the same bookkeeping and runs ResumeTask 1 on a thread.
            if (interstitialReady && startCount <= 2 && interstitialShows == 1 && System.currentTimeMillis() - interstitialShownAt > 75000L) {
                if (russianLocale) {
                    if (interstitialAd != null) {
                        showLoadingDialog = false;
                        interstitialReady = false;
                        interstitialShows++;
                        loadYandexInterstitial();
                    }
                } else {
                    showLoadingDialog = false;
                    interstitialReady = false;
                    interstitialShows++;
                    new Thread(new ResumeTask(this, 1)).start();
                }
            }
            // Once per activity, posts user_id, notifi_type 1 and an empty server_repeat for
            // users/ab_notifi.php on the current server; the reply goes to nk0.
            if (!notifiRequested) {
                notifiRequested = true;
                ec.w httpClient = new ec.w();
                ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
                bodyBuilder.d(ec.v_2.g);
                bodyBuilder.b("user_id", userId(this));
                bodyBuilder.b("notifi_type", "1");
                bodyBuilder.b("server_repeat", "");
                ec.v_2 formBody = bodyBuilder.c();
                ec.y.a_2 requestBuilder = new ec.y.a_2();
                p2_2.a(new StringBuilder(), server, "users/ab_notifi.php", requestBuilder);
                requestBuilder.c("POST", formBody);
                ec.y request = requestBuilder.a();
                new ic.e_2(httpClient, request, false).e(new nk0());
            }
            // Ticks count up on each update, and once they exceed 1 the token is requested, so
            // attempts fall on every third update, at most five times while tokenReceived is
            // false.
            if (!tokenReceived) {
                int attempts = this.tokenAttempts;
                if (attempts < 5) {
                    int ticks = this.tokenTicks;
                    if (ticks > 1) {
                        this.tokenTicks = 0;
                        this.tokenAttempts = attempts + 1;
                        requestFcmToken();
                    } else {
                        this.tokenTicks = ticks + 1;
                    }
                }
            }
            // A paused camera skips nine updates and follows again on the tenth, when the tick
            // count exceeds 9.
            if (cameraPaused) {
                if (++cameraPauseTicks > 9) {
                    moveCamera(new LatLng(this.latitude, this.longitude), bearing, zoom);
                    cameraPauseTicks = 0;
                    cameraPaused = false;
                }
            } else {
                moveCamera(new LatLng(this.latitude, this.longitude), bearing, zoom);
            }
            if (markersLoaded) {
                // Re-select markers within 5 km after moving more than 3.8 km.
                if (distanceFromSelect > 3800) {
                    // Reselection waits while any nearby marker is flagged as reached or is closer
                    // than alarmDistance, so an alert in progress keeps its arrays;
                    // distanceFromSelect is not updated then, so the test repeats on the next
                    // update.
                    int[][] states = nearbyStates;
                    boolean reselect;
                    if (states != null) {
                        reselect = true;
                        for (int[] state : states) {
                            if (state[1] == 1) {
                                reselect = false;
                            }
                            if (state[0] < alarmDistance) {
                                reselect = false;
                            }
                        }
                    } else {
                        reselect = true;
                    }
                    if (reselect) {
                        distanceFromSelect = 0;
                        hasNearbyMarkers = false;
                        selectLatitude = this.latitude;
                        selectLongitude = this.longitude;
                        int nearbyCount = 0;
                        for (int index = 0; index < markers.length; index++) {
                            double[] marker = markers[index];
                            double type = marker[0];
                            // Column 9 is cleared first on every row, so rows failing the filters
                            // stay unselected.
                            marker[9] = 0.0;
                            // Filters: types below 50 except 2, 25, 29 and the three excluded
                            // types, and above minMarkerType unless the type is 9.
                            if (type < 50.0 && type != 2.0 && type != 25.0 && type != 29.0 && type != this.excludedType1 && type != this.excludedType2
                                    && type != excludedType3) {
                                boolean post = type == 9.0;
                                if (type > this.minMarkerType | post) {
                                    // Selected rows lie within 5000 m by distanceMeters.
                                    if (distanceMeters(this.latitude, this.longitude, marker[1], marker[2]) < 5000) {
                                        markers[index][9] = 1.0;
                                        nearbyCount++;
                                    } else {
                                        markers[index][9] = 0.0;
                                    }
                                }
                            }
                        }
                        // Fresh arrays: nearbyStates starts at zeros, so every reached flag
                        // resets, and rows are copied in table order so nearbyMarkers[i] and
                        // nearbyStates[i] stay paired.
                        nearbyMarkers = new double[nearbyCount][9];
                        nearbyStates = new int[nearbyCount][2];
                        int position = 0;
                        for (double[] marker : markers) {
                            if (marker[9] == 1.0) {
                                double[] target = nearbyMarkers[position];
                                target[0] = marker[0];
                                target[1] = marker[1];
                                target[2] = marker[2];
                                target[3] = marker[3];
                                target[4] = marker[4];
                                target[5] = marker[5];
                                target[6] = marker[6];
                                target[7] = marker[7];
                                target[8] = marker[8];
                                position++;
                            }
                        }
                        if (nearbyMarkers.length != 0) {
                            hasNearbyMarkers = true;
                        }
                    }
                } else {
                    // Between reselections only the distance from the selection point is tracked.
                    distanceFromSelect = distanceMeters(this.latitude, this.longitude, selectLatitude, selectLongitude);
                }
                if (hasNearbyMarkers) {
                    // nearest starts at alarmDistance, so only an active, unreached marker
                    // strictly closer can show an alert.
                    double nearest = alarmDistance;
                    if (radarReady) {
                        for (int i = 0; i < nearbyMarkers.length; i++) {
                            int[] state = nearbyStates[i];
                            double[] marker = nearbyMarkers[i];
                            state[0] = distanceMeters(this.latitude, this.longitude, marker[1], marker[2]);
                            // The point layer is rebuilt once per update, on the first marker, and
                            // cleared to transparent before drawing.
                            if (i == 0) {
                                Bitmap bitmap = Bitmap.createBitmap(radarWidth, radarHeight, Bitmap.Config.ARGB_8888);
                                pointCanvas = new Canvas(bitmap);
                                pointImageView.setImageBitmap(bitmap);
                                Paint paint = new Paint();
                                paint.setFilterBitmap(true);
                                paint.setAntiAlias(true);
                                paint.setColor(Color.TRANSPARENT);
                                pointCanvas.drawPaint(paint);
                            }
                            // Only markers under 2200 m are drawn; beyond about 1100 m ahead they
                            // fall off the radar and become edge arrows.
                            if (nearbyStates[i][0] < 2200) {
                                double currentLatitude = this.latitude;
                                double currentLongitude = this.longitude;
                                double[] target = nearbyMarkers[i];
                                double targetLatitude = target[1];
                                double targetLongitude = target[2];
                                // Initial great-circle bearing to the marker.
                                double phi1 = Math.toRadians(currentLatitude);
                                double phi2 = Math.toRadians(targetLatitude);
                                double deltaLambda = Math.toRadians(targetLongitude - currentLongitude);
                                double y = Math.sin(deltaLambda) * Math.cos(phi2);
                                double cos = Math.cos(phi1);
                                double sinPart = Math.sin(phi2) * cos;
                                double sin = Math.sin(phi1);
                                double cosPart = Math.cos(phi2) * sin;
                                // atan2 returns −180 to 180, and adding 360 then taking % 360 maps
                                // it to 0 to 360: a marker due east on the equator gives 90, and
                                // one due west gives −90, stored as 270.
                                float targetBearing = (float) ((Math.toDegrees(Math.atan2(y, sinPart - Math.cos(deltaLambda) * cosPart))
                                        + 360.0) % 360.0);
                                int pointDistance = nearbyStates[i][0];
                                drawPoint(bearing, targetBearing, pointDistance);
                            }
                            int[] current = nearbyStates[i];
                            int distance = current[0];
                            double distanceValue = distance;
                            // A candidate must be closer than the best so far and not yet reached;
                            // a later, closer qualifying marker overwrites the sign fields set by
                            // an earlier one.
                            if (distanceValue < nearest) {
                                if (current[1] == 0) {
                                    double[] target = nearbyMarkers[i];
                                    // Column 5 holds the direction the marker applies to, and 0
                                    // means any direction. Otherwise, direction minus bearing,
                                    // wrapped to [-180, 180), must fall within
                                    // [bearingToleranceMin, bearingTolerance].
                                    double direction = target[5];
                                    boolean anyDirection = direction == 0.0;
                                    // Example: direction 350, bearing 10: (340 % 360 + 540) % 360
                                    // − 180 = 160 − 180 = −20, inside ±25. Java % keeps the
                                    // dividend's sign, and adding 540 keeps the value positive for
                                    // any difference above −540.
                                    double difference = ((direction - bearing) % 360.0 + 540.0) % 360.0 - 180.0;
                                    boolean withinMin = difference >= bearingToleranceMin;
                                    if ((difference <= bearingTolerance & withinMin) | anyDirection) {
                                        double type = target[0];
                                        // Type 5 activates for service 1 or 3, and for service 2
                                        // only inside an avtodoria zone; other service values
                                        // leave signActive as it was. Other types activate
                                        // directly.
                                        if (type == 5.0) {
                                            double service = target[6];
                                            if (service == 1.0) {
                                                signActive = true;
                                            } else if (service == 2.0) {
                                                if (avtodoriaZone) {
                                                    signActive = true;
                                                }
                                            } else if (service == 3.0) {
                                                signActive = true;
                                            }
                                        } else {
                                            signActive = true;
                                        }
                                        // Activation widens the direction window to ±65 degrees
                                        // and copies the marker's type, zone, limit and service
                                        // into the sign fields.
                                        if (signActive) {
                                            bearingTolerance = 65.0F;
                                            bearingToleranceMin = -65.0F;
                                            int markerType = (int) type;
                                            signType = markerType;
                                            int zone = (int) target[7];
                                            this.zoneFlag = zone;
                                            int limit = signSpeed = (int) target[4];
                                            double service = target[6];
                                            this.zoneMode = (int) service;
                                            // Zone-1 markers cycle avtouraganPhase: phase 0 makes
                                            // this a start and moves to 1, phase 1 makes it a
                                            // continuation. Since this runs on every update while
                                            // the marker stays nearest, the second update at a
                                            // start marker already gives mode 3, but speakAlert
                                            // builds its phrase only on its first call per alert.
                                            // Zone 2 forces an end and phase 0.
                                            if (zone == 1) {
                                                int phase = this.avtouraganPhase;
                                                if (phase == 0) {
                                                    this.zoneMode = 1;
                                                    this.avtouraganPhase = zone;
                                                } else if (phase == 1) {
                                                    this.zoneMode = 3;
                                                } else if (phase == 2) {
                                                    this.zoneMode = 2;
                                                    this.avtouraganPhase = 0;
                                                }
                                            } else if (zone == 2) {
                                                this.zoneMode = 2;
                                                this.avtouraganPhase = 0;
                                            }
                                            // For type 5 the mode also tracks avtodoriaPhase: a
                                            // start sets 1, an end sets 0, and a continuation with
                                            // no section running is spoken as a start.
                                            if (markerType == 5) {
                                                int zoneModeValue = this.zoneMode;
                                                if (zoneModeValue == 1) {
                                                    avtodoriaPhase = 1;
                                                } else if (zoneModeValue == 2) {
                                                    avtodoriaPhase = 0;
                                                } else if (zoneModeValue == 3 && avtodoriaPhase == 0) {
                                                    this.zoneMode = 1;
                                                }
                                            }
                                            // Within 50 m the marker counts as reached: its flag
                                            // is set, sections start, restart or end, and nearest
                                            // returns to alarmDistance so this marker no longer
                                            // keeps the alert shown.
                                            if (distanceValue <= 50.0) {
                                                current[1] = 1;
                                                if (markerType == 5) {
                                                    avtodoriaLimit = limit;
                                                    // Service 1 or 3 starts the avtodoria section, or
                                                    // requests a restart when one is running, and enters
                                                    // the zone; service 2 resets the section and leaves
                                                    // the zone.
                                                    if (service != 1.0 && service != 3.0) {
                                                        if (service == 2.0) {
                                                            resetAvtodoria();
                                                            avtodoriaActive = false;
                                                            avtodoriaZone = false;
                                                        }
                                                    } else {
                                                        if (avtodoriaActive) {
                                                            avtodoriaRestart = true;
                                                        } else {
                                                            avtodoriaActive = true;
                                                        }
                                                        avtodoriaZone = true;
                                                    }
                                                }
                                                // Zone 1 starts the avtouragan section or requests a
                                                // restart; zone 2 resets it.
                                                int zoneValue = this.zoneFlag;
                                                if (zoneValue == 1) {
                                                    if (avtouraganActive) {
                                                        avtouraganRestart = true;
                                                    } else {
                                                        avtouraganActive = true;
                                                    }
                                                } else if (zoneValue == 2) {
                                                    resetAvtouragan();
                                                    avtouraganActive = false;
                                                }
                                                nearest = alarmDistance;
                                            } else {
                                                // Outside 50 m the marker's distance becomes the new
                                                // nearest.
                                                nearest = distanceValue;
                                            }
                                        }
                                    }
                                }
                            } else if (current[1] == 1 && distance > alarmDistance) {
                                // A reached marker rearms only after moving beyond alarmDistance,
                                // so passing it once gives one alert.
                                current[1] = 0;
                            }
                        }
                    }
                    // All display below needs distanceVisible; with it false the sign fields still
                    // update but nothing is shown or cleared.
                    if (distanceVisible) {
                        if (nearest < alarmDistance) {
                            signCleared = false;
                            if (!imperialUnits) {
                                distanceTextView.setText(String.valueOf(Math.round(nearest)));
                                distanceUnitTextView.setText(getResources().getString(R.string.metr));
                            } else {
                                // Yards are meters × 10000 / 9144: 200 m shows 219.
                                distanceTextView.setText(String.valueOf(Math.round(nearest * 10000.0 / 9144.0)));
                                distanceUnitTextView.setText(getResources().getString(R.string.yard));
                            }
                            double currentSpeed = speed;
                            double limitValue = signSpeed;
                            TextView view = speedTextView;
                            // The speed turns colorButton1 above the limit and white at or below
                            // it; a limit of 0 leaves the color.
                            if (limitValue != 0.0) {
                                if (currentSpeed > limitValue) {
                                    view.setTextColor(a0.a_2.b(this, R.color.colorButton1));
                                } else {
                                    view.setTextColor(a0.a_2.b(this, R.color.colorWhite));
                                }
                            }
                            int speedNow = speed;
                            // At or above alertSpeed the alert is spoken when speech is ready and
                            // voice is on, and otherwise beeps on beepAlert's schedule starting at
                            // the first call.
                            if (speedNow >= alertSpeed) {
                                if (ttsReady & voiceEnabled) {
                                    speakAlert(speedNow, signType, signSpeed, this.zoneFlag, this.zoneMode);
                                } else {
                                    beepAlert(1, speedNow, signSpeed, true);
                                }
                            }
                            // The sign is redrawn only when the limit or type differs from what is
                            // shown.
                            if (signShown && (signSpeed != shownSignSpeed | signType != shownSignType)) {
                                signShown = false;
                            }
                            if (!signShown) {
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    drawUsSign(signSpeed);
                                } else {
                                    drawSign(signSpeed);
                                }
                                if (signType == 10) {
                                    redLightImageView.setImageResource(R.drawable.sign_redlight);
                                } else {
                                    redLightImageView.setImageResource(R.drawable.empty);
                                }
                                signShown = true;
                                shownSignSpeed = signSpeed;
                                shownSignType = signType;
                            }
                        } else if (!signCleared) {
                            // Clears the alert once after no marker keeps it in range: tolerance
                            // back to ±25, signActive off, texts emptied, sign blanked, speech and
                            // beep counters reset, speed text white. signCleared keeps this from
                            // repeating on every update.
                            bearingTolerance = 25.0F;
                            bearingToleranceMin = -25.0F;
                            signActive = false;
                            signCleared = true;
                            distanceTextView.setText("");
                            distanceUnitTextView.setText("");
                            if (signShown) {
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    drawUsSign(0);
                                } else {
                                    drawSign(0);
                                }
                                redLightImageView.setImageResource(R.drawable.empty);
                                signShown = false;
                                shownSignSpeed = 0;
                                shownSignType = 0;
                            }
                            if (spokenState != 0) {
                                spokenState = 0;
                                spokenText = "";
                            }
                            if (beepCount != 0) {
                                beepCount = 0;
                                nextBeep = 0;
                            }
                            speedTextView.setTextColor(a0.a_2.b(this, R.color.colorWhite));
                        }
                    }
                    // Section averages update on each update while active; a restart zeroes the
                    // fields first so updateAvtodoria takes the current point as the new start.
                    // This only runs while nearby markers exist.
                    if (avtodoriaActive) {
                        if (avtodoriaRestart) {
                            avtodoriaRestart = false;
                            this.avtodoriaLastLatitude = 0.0;
                            avtodoriaLastLongitude = 0.0;
                            avtodoriaLatitude = 0.0;
                            avtodoriaLongitude = 0.0;
                            avtodoriaDistance = 0.0;
                            this.avtodoriaSeconds = 0.0;
                            avtodoriaSpeed = 0.0;
                            avtodoriaStartTime = 0L;
                            updateAvtodoria();
                        } else {
                            updateAvtodoria();
                        }
                    }
                    // Same restart handling for the avtouragan section.
                    if (avtouraganActive) {
                        if (avtouraganRestart) {
                            avtouraganRestart = false;
                            avtouraganLastLatitude = 0.0;
                            avtouraganLastLongitude = 0.0;
                            avtouraganLatitude = 0.0;
                            avtouraganLongitude = 0.0;
                            avtouraganDistance = 0.0;
                            avtouraganSeconds = 0.0;
                            avtouraganSpeed = 0.0;
                            avtouraganStartTime = 0L;
                            updateAvtouragan();
                        } else {
                            updateAvtouragan();
                        }
                    }
                }
            }
        }
    }

    /**
     * Speaks once per alert, then beeps. On the first call spokenState becomes 1 and a phrase is
     * picked: zone markers by mode, then type 10, types 1 to 19 (5 by mode, 9, other cameras), 30,
     * 40 and 45; a nonzero limit appends ". <speed string> <limit>". Later calls go to beepAlert
     * with a first beep at call 3, but only while speaking is false. processLocation calls this
     * only when ttsReady and voiceEnabled are both true.
     */
    public final void speakAlert(int currentSpeed, int type, int limit, int zone, int mode) {
        int state = this.spokenState;
        if (state == 0) {
            this.spokenState = 1;
            if (zone > 0) {
                if (mode == 1) {
                    spokenText = getResources().getString(R.string.marker_stac_mmkss_start);
                } else if (mode == 2) {
                    spokenText = getResources().getString(R.string.marker_stac_mmkss_end);
                } else if (mode == 3) {
                    spokenText = getResources().getString(R.string.marker_stac_mmkss_continuation);
                }
            } else if (type == 10) {
                spokenText = getResources().getString(R.string.marker_stac_svetofor);
            } else if (type >= 1 && type <= 19) {
                if (type == 5) {
                    if (mode == 1) {
                        spokenText = getResources()
                                .getString(R.string.marker_stac_mmkss_avtodor_start);
                    } else if (mode == 2) {
                        spokenText = getResources().getString(R.string.marker_stac_mmkss_avtodor_end);
                    } else if (mode == 3) {
                        spokenText = getResources()
                                .getString(R.string.marker_stac_mmkss_avtodor_continuation);
                    } else {
                        spokenText = getResources().getString(R.string.marker_stac_mmkss_avtodor);
                    }
                } else if (type == 9) {
                    spokenText = getResources().getString(R.string.marker_stac_post);
                } else {
                    spokenText = getResources().getString(R.string.marker_stac_camera);
                }
            } else if (type == 30) {
                spokenText = getResources().getString(R.string.marker_mobile_camera);
            } else if (type == 40) {
                spokenText = getResources().getString(R.string.marker_mobile_dps);
            } else if (type == 45) {
                spokenText = getResources().getString(R.string.marker_mobile_zona);
            }
            if (limit != 0) {
                spokenText = spokenText + ". " + getResources().getString(R.string.speed) + " " + limit;
            }
            textToSpeech.setSpeechRate(1.0F);
            textToSpeech.setPitch(1.0F);
            // When the engine list does not mention the Google engine package, UiTask 1 runs, as
            // in initialize when that engine is not installed.
            if (!textToSpeech.getEngines().toString().contains("com.google.android.tts")) {
                runOnUiThread(new UiTask(this, 1));
            }
            // QUEUE_ADD queues the phrase after anything already being spoken instead of cutting
            // it off.
            textToSpeech.speak(spokenText, TextToSpeech.QUEUE_ADD, null, "id1");
        } else if (state == 1 && !speaking) {
            beepAlert(3, currentSpeed, limit, false);
        }
    }

    /**
     * Same gating as playClickSound, with the work on a new thread.
     */
    public final void playAlertSound() {
        if (soundsLoaded && voiceEnabled) {
            new Thread(new androidx.activity.k_2(6, this)).start();
        }
    }

    /**
     * Toast subclass whose constructor passes a null context to Toast; NO_DURATION is fixed at 0
     * by the static block.
     */
    public static final class SilentToast extends Toast {
        public static final int NO_DURATION;

        static {
            NO_DURATION = 0;
        }

        protected SilentToast() {
            super(null);
        }
    }

    /**
     * Posts user_id and an empty server_repeat to users/ads_open.php on the current server and
     * passes the reply to AdsOpenCallback; each instance holds its own ec.w client.
     */
    public final class AdsOpenRequest {
        public final ec.w client = new ec.w();

        public void send() {
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            Main_Activity activity = Main_Activity.this;
            bodyBuilder.b("user_id", Main_Activity.userId(activity));
            bodyBuilder.b("server_repeat", "");
            ec.v_2 formBody = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.server, "users/ads_open.php", requestBuilder);
            requestBuilder.c("POST", formBody);
            ec.y request = requestBuilder.a();
            ec.w httpClient = client;
            l8.s_2.a(httpClient, httpClient, request, false).e(new AdsOpenCallback());
        }
    }

    /**
     * Asks the current server for markers around a point and hands the reply to
     * MarkersLoadCallback, which is given this instance and its response field.
     */
    public final class MarkersLoadRequest {
        public String response;
        public final ec.w client = new ec.w();

        public void send(double lat, double lon) {
            Main_Activity activity = Main_Activity.this;
            // markersRequested is set before sending, which holds off the five-minute reload in
            // processLocation.
            activity.markersRequested = true;
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            bodyBuilder.b("user_id", Main_Activity.userId(activity));
            // The box is uneven around the point: latitude −0.32 to +0.38 and longitude −0.37 to
            // +0.33 degrees, so at latitude 55.0 it spans about 54.68 to 55.38. The current speed
            // is sent as s.
            bodyBuilder.b("pos_lat_diap1", String.valueOf(lat - 0.32));
            bodyBuilder.b("pos_lat_diap2", String.valueOf(lat + 0.38));
            bodyBuilder.b("pos_lon_diap1", String.valueOf(lon - 0.37));
            bodyBuilder.b("pos_lon_diap2", String.valueOf(lon + 0.33));
            bodyBuilder.b("s", String.valueOf(activity.speed));
            ec.v_2 formBody = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.server, "markers/load_markers.php", requestBuilder);
            requestBuilder.c("POST", formBody);
            ec.y request = requestBuilder.a();
            ec.w httpClient = client;
            l8.s_2.a(httpClient, httpClient, request, false).e(new MarkersLoadCallback(this));
        }
    }

    /**
     * Posts type and coordinates as strings with an empty string_text to
     * markers/create_marker.php, and the reply goes to MarkerCreateCallback with this instance;
     * sendMarker also uses it for type 0.
     */
    public final class MarkerCreateRequest {
        public final ec.w client = new ec.w();

        public void send(String type, String lat, String lon) {
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            Main_Activity activity = Main_Activity.this;
            bodyBuilder.b("user_id", Main_Activity.userId(activity));
            bodyBuilder.b("pos_type", type);
            bodyBuilder.b("pos_lat", lat);
            bodyBuilder.b("pos_lon", lon);
            bodyBuilder.b("string_text", "");
            bodyBuilder.b("server_repeat", "");
            ec.v_2 formBody = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.server, "markers/create_marker.php", requestBuilder);
            requestBuilder.c("POST", formBody);
            ec.y request = requestBuilder.a();
            ec.w httpClient = client;
            l8.s_2.a(httpClient, httpClient, request, false).e(new MarkerCreateCallback(this));
        }
    }

    /**
     * Sends device and build details with belong_server to users/first_open.php; it goes out from
     * onCreate and from switchServer, where server is the backup but serverName still names the
     * primary choice.
     */
    public final class FirstOpenRequest {
        public final ec.w client = new ec.w();

        public void send() {
            ec.v_2.a_2 bodyBuilder = new ec.v_2.a_2();
            bodyBuilder.d(ec.v_2.g);
            Main_Activity activity = Main_Activity.this;
            long androidId = activity.androidIdNumber();
            long serialNumber;
            try {
                String serial = Build.SERIAL;
                if (serial != null) {
                    serialNumber = Long.parseLong(serial.replaceAll("[^0-9]+", ""));
                } else {
                    serialNumber = 0L;
                }
            } catch (NumberFormatException e) {
                serialNumber = 0L;
            }
            // reg_id uses the same digit parsing as userId with other constants: with both parts
            // 0, (0 + 0 + 777) × 12 + 1000000 = 1009324, so it differs from user_id for the same
            // device.
            bodyBuilder.b("reg_id", String.valueOf((serialNumber + androidId + 777L) * 12L + 1000000L));
            bodyBuilder.b("platform",
                    activity.getResources().getString(R.string.application_platform));
            String osVersion = "";
            try {
                osVersion = Build.VERSION.RELEASE;
            } catch (NullPointerException ignored) {}
            bodyBuilder.b("os_version", osVersion);
            bodyBuilder.b("app_name", activity.getResources().getString(R.string.application_name));
            bodyBuilder.b("app_version",
                    activity.getResources().getString(R.string.application_version));
            bodyBuilder.b("app_build", activity.getResources().getString(R.string.application_build));
            bodyBuilder.b("belong_server", activity.serverName);
            bodyBuilder.b("server_repeat", "");
            ec.v_2 formBody = bodyBuilder.c();
            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), activity.server, "users/first_open.php", requestBuilder);
            requestBuilder.c("POST", formBody);
            ec.y request = requestBuilder.a();
            ec.w httpClient = client;
            l8.s_2.a(httpClient, httpClient, request, false).e(new FirstOpenCallback(this));
        }
    }
}
