/*
 * Runs the main map screen of a speed-camera warner. Each location fix goes to onLocationUpdate,
 * which works out the shown speed, moves the map camera and the user's own marker, and checks the
 * camera table for entries inside the alarm radius; a match raises a sign, a distance readout and
 * a voice or beep alert. A smaller list of nearby cameras (nearcameras, with cameraStates in step
 * with it) is rebuilt only after about 3.8 km of travel, and only when no camera is being
 * approached or passed. While a section is open, section-average speeds build up in the field
 * groups ending in A and B. onCreate picks the primary and reserve server from the device country
 * and starts background initialisers; the inner sender classes post OkHttp form requests to
 * currentUrl.
 */
package police.speed.gps.antiradar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.impl.ed;
import com.applovin.impl.t9;
import com.applovin.impl.u8;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.ArrayList;
import java.util.Locale;

import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

/**
 * State lives in public fields so that the listener, runnable and callback classes this activity
 * passes itself to can read and set it.
 */
public class MainActivity extends AppCompatActivity {
    public SoundPool soundPool;
    /**
     * playSignalSound and playClickSound start their sound threads only after this is true;
     * soundPool itself is released in onDestroy.
     */
    public boolean soundLoaded;
    public int clickSoundId;
    public int alertSoundId;

    public TextView speed;
    public TextView distanceText;
    public TextView statusText;
    public TextView unitsZn;
    public TextView avtouraganSpeedText;
    public TextView avtodoriaSpeedText;
    public ImageView limitSignImage;
    public ImageView signalImage;
    public ImageView zoneImage;
    public Button profileButton;
    public Button hudButton;
    public Button chatButton;
    public Button menuButton;
    public Button medalButton;
    public Button rangeButton;
    public Button settingsButton;
    public Button deleteButton;
    public Button cameraButton;
    public Button dpsButton;
    public Button premiumButton;

    /**
     * Shown speed in whole km/h, or in mph when edizmerenia is true, taken from the latest fix;
     * section alerts compare it against cameraLimit.
     */
    public int speedMain;
    public double latGPS;
    public double lonGPS;
    /**
     * Set on the first fix that arrives while the network is up. sendMarker and the five-minute
     * marker reload wait for it, and openFeedActivity sends 0.0 coordinates until it is set.
     */
    public boolean locationReady;
    public MainActivity mainActivity;
    /**
     * One-shot guard, so the first marker request, the first notification permission request and
     * the timer starts happen once per activity instance.
     */
    public boolean markersRequested;
    public View rootView;
    /**
     * Gates the on-screen part of an alert: distance text, limit sign, speed colour, voice or
     * beep, and the clearing of these.
     */
    public boolean displayCameraInfo;
    public SharedPreferences prefs;
    public FusedLocationProviderClient mFusedLocationClient;
    /**
     * Heading of the latest fix in degrees. At 5 or less it is replaced by lastBearing, so a car
     * that is almost still keeps its last direction on the map and radar.
     */
    public float bearing;
    public LocationRequest locationRequest;
    public float lastBearing;
    public LocationSettingsRequest locationSettingsRequest;
    public GoogleMap map;
    public LocationUpdateCallback locationCallback;
    /**
     * Camera table, one row per camera. Column 0 is the type code, 1 and 2 latitude and longitude,
     * 4 the speed limit, 5 the facing direction (0 matches any heading), 6 the zone value and 7
     * the limit kind. Column 9 is a scratch flag set during each scan, and showCameraMarkers draws
     * only rows whose column 11 is 0.
     */
    public double[][] cameras;
    public Location mLastLocation;
    /**
     * Columns 0 to 8 of every camera row found within 5 km at the last scan; row i here pairs with
     * row i of cameraStates.
     */
    public double[][] nearcameras;
    /**
     * True once a location-settings check has been started, which stops startLocationUpdates from
     * starting another; onPause clears it after removing the location updates.
     */
    public boolean locationRequested;
    /**
     * One pair per nearby camera: [0] is the latest distance in metres and [1] is 1 once the
     * camera was passed within 50 m. The pair is reset to 0 after the distance grows past
     * distancealarm again, so a camera is announced once per approach.
     */
    public int[][] cameraStates;
    public MediaPlayer mp;
    /**
     * Lowest shown speed at which an in-range camera still triggers speech or beeps.
     */
    public float speedDelta;
    public BannerAdView mAdView;
    public InterstitialAd mInterstitialAd;
    /**
     * Digit class last applied to the speed view (1, 10 or 100), so its width and gravity change
     * only when the number of digits changes.
     */
    public int speedDigits;
    public AdRequest adRequest;
    public double lastlat;
    public double lastlon;
    public BillingClient billingClient;
    public TextToSpeech tts;
    public boolean ttsSpeaking;
    /**
     * Set on the first fix; 60 s later the pay screen may open once on the first three launches.
     */
    public long payCheckStart;
    public RelativeLayout.LayoutParams signLayoutParams;
    /**
     * Time of the last marker request; onLocationUpdate asks again once five minutes have passed.
     */
    public long lastMarkersLoad;
    public RelativeLayout.LayoutParams speedLayoutParams;
    /**
     * Start of the 90 s wait before the notification permission is asked a second time.
     */
    public long notificationCheckStart;
    public FirebaseAnalytics mFirebaseAnalytics;
    public boolean notificationAsked;
    public com.google.android.play.core.review.ReviewManager manager;
    /**
     * Gates the nearby-camera scan and the alerts in onLocationUpdate, and the map markers in
     * showCameraMarkers.
     */
    public boolean cameraDetection;
    public boolean reviewshowdialog;
    /**
     * True when the last scan found at least one camera; the distance, alert and section-speed
     * part of onLocationUpdate runs only while it is set.
     */
    public boolean camerasNearby;
    public ReviewInfo reviewInfo;
    /**
     * Speed limit of the camera now alerting, from column 4, with 0 meaning no limit. It sets the
     * number on the sign and whether the speed turns red.
     */
    public int cameraLimit;
    public int launchCount;
    public int countstart;
    /**
     * Raised when an in-range camera passes the heading and zone checks. It is cleared only when
     * the alert clears, so while it stays raised it also admits later candidates in the same
     * approach.
     */
    public boolean alarm;
    public int dayCount;
    public int sessionCount;
    public int screenCount;
    /**
     * Open between a passed type 5 camera with zone 1 or 3 and a passed one with zone 2. While it
     * is open, zone 2 cameras of type 5 also raise the alarm.
     */
    public boolean avtodoriaZone;
    /**
     * True while a map animation runs; moveCamera drops new moves until cameraCallback clears it
     * on finish or cancel.
     */
    public boolean cameraAnimating;
    /**
     * True when no camera alert is on screen. The clearing steps run once per change to this
     * state, and the automatic range bands switch only while it is true.
     */
    public boolean cameraCleared;
    /**
     * Zero until the first map move, which jumps straight to the fix without animation.
     */
    public int cameraMoveCount;
    public boolean statusVoiceNotification;
    public float currentZoom;
    public String mainServerUrl;
    public boolean ttsReady;
    public boolean myMarkerAdded;
    public String secondServerUrl;
    /**
     * 0 until the current camera has been announced, then 1; after that, speakCamera only beeps.
     * It goes back to 0 when the alert clears.
     */
    public int announceState;
    public Marker myMarker;
    public String announceText;
    public boolean premium;
    /**
     * Bearing the map camera last turned to; moveCamera ignores changes of two degrees or less
     * against it.
     */
    public float lastCameraBearing;
    /**
     * Value of beepCount at which beepAlert beeps next; it starts 4 after the first beep and then
     * steps by 5.
     */
    public int nextBeepAt;
    /**
     * While set, the map camera is left where the user put it for ten fixes, then follows the fix
     * again.
     */
    public boolean cameraPaused;
    public int beepCount;
    public int pausedTicks;
    /**
     * Shows markers for every type on the map except the speed-control posts (type 9), which use
     * speedControlMarkers.
     */
    public boolean markerEnabled;
    public String speedUnitSetting;
    public double targetLat;
    public double targetLon;
    public double originLat;
    public double originLon;
    public boolean speedControlMarkers;
    public boolean limitChanged;
    public boolean markersShown;
    /**
     * Whether a limit sign is drawn. Together with shownLimit and shownType it lets the sign be
     * redrawn only when the alerting camera's limit or type changes.
     */
    public boolean limitShown;
    /**
     * Cameras whose type is this value or lower are left out of a scan, except type 9, which is
     * always kept unless excluded.
     */
    public int minCameraType;
    public int shownLimit;
    /**
     * The three excluded types are compared directly with column 0 of each camera row, so a value
     * that matches no type code excludes nothing.
     */
    public int excludedTypeOne;
    public int shownType;
    public int pointerY;
    public int excludedTypeTwo;
    public boolean menuOpen;
    public int excludedTypeThree;
    public boolean payScreenOpened;
    public boolean interstitialStarted;
    public boolean adsReady;
    public boolean adsBlocked;
    public boolean subscriptionChecked;
    /**
     * The six range flags mark which speed band last set distancealarm in automatic mode; exactly
     * one is set after the first band change, which keeps the radar from being redrawn on every
     * fix.
     */
    public boolean rangeUnder40;
    public boolean chatPending;
    public boolean adsEnabled;
    public boolean rangeUnder60;
    public boolean menuPending;
    public boolean rangeUnder80;
    public boolean medalPending;
    public boolean soundEnabled;
    public boolean rangeUnder100;
    public boolean profilePending;
    public int soundVolume;
    public boolean rangeUnder120;
    public boolean hudPending;
    /**
     * Type code (column 0) of the camera now alerting; type 10 shows the red-light sign and
     * selects its own spoken message.
     */
    public int cameraType;
    public boolean rangeOver120;
    public boolean settingsPending;
    /**
     * Limit kind (column 7) of the alerting camera. Passing one of kind 1 opens or restarts
     * section-B tracking, and passing one of kind 2 ends it.
     */
    public int limitType;
    public boolean rangeButtonSet;
    public boolean screenOpened;
    /**
     * Section position reported for the alert, 1, 2 or 3, used by speakCamera to pick the message;
     * it is derived from column 6 or from limitZoneState.
     */
    public int zoneSection;
    public boolean settingsCheckStarted;
    /**
     * True while section-B average speed is being tracked; avtouraganRestart asks for the next fix
     * to clear the totals and start from that fix.
     */
    public boolean avtouraganActive;
    public ImageView radarBase;
    public boolean avtouraganRestart;
    public ImageView radarOverlay;

    // average speed over an "avtouragan" section
    public double startlatB;
    public double startlonB;
    public double stoplatB;
    public double stoplonB;
    /**
     * Metres covered since the section started, summed segment by segment from successive fixes
     * and rounded to centimetres each time.
     */
    public double distanceB;
    /**
     * Seconds since startB, kept to millisecond precision.
     */
    public double timeB;
    /**
     * Average speed in metres per second, distanceB / timeB.
     */
    public double speedB;
    /**
     * System time in milliseconds when the first fix of the section was recorded; 0 together with
     * startlatB 0.0 means not started.
     */
    public long startB;

    public ProgressBar progressBar;
    public ProgressDialog loadingDialog;
    public Canvas radarCanvas;
    public boolean firstLaunch;
    public Bitmap carBitmap;
    /**
     * Set by drawRadar. Until then onLocationUpdate neither refreshes camera distances nor draws
     * radar points, so nothing can be alerted.
     */
    public boolean radarReady;
    public int carWidth;
    public int carHeight;
    public int edgeMarkWidth;
    public int edgeMarkHeight;
    /**
     * Top-left corner of the car icon on the radar, set by drawRadar. carY is also the pixel row
     * treated as the user's position when cameras are placed.
     */
    public int carX;
    public int carY;
    /**
     * Screen position last computed for a camera point, pulled onto the radar border when the
     * camera lies outside it.
     */
    public int pointerX;
    /**
     * Shift applied to the edge mark, derived from edgeAngle for the left, top or right border; it
     * keeps its earlier value for borders that do not set it.
     */
    public int offsetX;
    public int offsetY;
    public boolean adsLoaded;
    public boolean notifiRequested;
    /**
     * True while section-A average speed is being tracked; avtodoriaRestart asks for the next fix
     * to clear the totals and start again.
     */
    public boolean avtodoriaTracking;
    public boolean avtodoriaRestart;
    public boolean alertMuted;
    /**
     * Set when a marker request starts; the five-minute reload is skipped while it is true.
     */
    public boolean markersLoading;

    // average speed over an "avtodoria" section
    public double startlatA;
    public double startlonA;
    public double latA;
    public double lonA;
    /**
     * Metres covered in section A, summed the same way as distanceB.
     */
    public double distanceA;
    public double timeA;
    public double speedA;
    /**
     * Start time of section A in milliseconds; startlatA 0.0 means the next update records a new
     * start.
     */
    public long startA;

    /**
     * Form value sent as belong_server in the first-open request, chosen in onCreate together with
     * the server order.
     */
    public String belongServer;
    public boolean tokenSaved;
    /**
     * Count of Firebase token requests made from onLocationUpdate, capped at five; tokenTicks
     * spaces them three fixes apart.
     */
    public int tokenAttempts;
    public int tokenTicks;
    public boolean showLoadingBeforeScreen;
    public boolean mapTouched;
    public boolean followEnabled;
    public boolean nightMode;
    public boolean mapReady;
    public ConsentInformation consentInformation;
    public boolean consentGathered;
    public boolean billingUnavailable;
    /**
     * Limit of the last passed type 5 camera; section-A speed turns red above it, and 0 turns the
     * colour check off.
     */
    public double sectionLimit;
    public Bitmap scaledEdgeMark;
    public boolean ttsCheckStarted;
    /**
     * Progress through kind 1 limit cameras: the first one makes it 1 and reports section 1; later
     * ones report 3 while it stays 1; a kind 2 camera resets it to 0.
     */
    public int limitZoneState;
    public Bitmap rotatedEdgeMark;
    public boolean statusHidden;
    /**
     * 1 after a type 5 section start was reported and 0 after an end, so a continuation seen
     * without a start is reported as a start instead.
     */
    public int sectionEntered;
    /**
     * Border of the radar an off-screen camera is pinned to: 0 bottom, 1 left, 2 top, 3 right; no
     * mark is drawn for the bottom.
     */
    public int edgeSide;
    public boolean serverErrorShown;
    public boolean premiumHidden;
    /**
     * Angle in degrees used both to rotate the edge mark (plus 270) and to derive its offset; it
     * runs across the left, top and right borders in turn.
     */
    public float edgeAngle;
    public boolean internetErrorShown;
    public boolean localeMatched;
    public int payShownCount;
    public boolean markerErrorShown;
    /**
     * Digit class last applied to the section-A and section-B speed views, kept by
     * updateSpeedTextWidth in the same way as speedDigits.
     */
    public int avtodoriaWidthState;
    public int avtouraganWidthState;
    public final ArrayList deviceIdHashes = new ArrayList<>();
    /**
     * Alarm radius in metres. The default 190 matches the slowest automatic band; fixed range
     * modes set it to 375, 625, 900 or 1100.
     */
    public int distancealarm = 190;
    /**
     * Window around the camera's facing direction that the travel heading must fall in, as
     * reported by HudActivity.angleDiff. It is ±25 degrees, widened to ±65 while an alarm is held
     * so that small turns do not drop it.
     */
    public float maxBearingDiff = 25.0F;
    public float minBearingDiff = -25.0F;
    /**
     * false shows km/h and metres, true shows mph and yards; speeds, distances and section
     * averages all branch on it.
     */
    public boolean edizmerenia = false;
    /**
     * Distance in metres from the last scan point; it starts above the 3800 threshold so the first
     * fix with detection on runs a scan.
     */
    public int distanceSinceScan = 3801;
    public String primaryUrl;
    public String reserveUrl;
    /**
     * Base URL every inner sender posts to; getServer reports which configured server it equals.
     */
    public String currentUrl;
    public boolean bannerStarted;
    /**
     * 1 to 4 pick fixed alarm radii, and 5 lets onLocationUpdate pick the radius from speed bands;
     * it is applied to the range button once, on the first fix.
     */
    public int rangeMode;
    public int radarWidth;
    public int radarHeight;
    /**
     * Metres per radar pixel, 1100 divided by the car's pixel row, set in drawRadar and used to
     * place every camera point.
     */
    public double radarScale;
    /**
     * Empty bundle reused as the parameter set for every analytics event logged here.
     */
    public final Bundle bundle;
    public boolean menuFlag;
    public int pendingRequestCode;
    public boolean openComment;
    public boolean openFeed;
    public String commentMessageId;
    public String repostId;
    public String lastScreen;
    public final Handler ttsHandler;
    public boolean ttsInitStarted;
    public boolean ttsInitialized;
    /**
     * Main-looper handler on which retries and notices are posted with a five-second delay.
     */
    public final Handler delayHandler;
    /**
     * One-shot guards for the first-open, marker-create and marker-load requests. Each sender runs
     * only while its flag is false and sets it before building the request; they are volatile
     * because callbacks may change them from network threads.
     */
    public volatile boolean firstOpenSent;
    public volatile boolean markersLoadStarted;
    public volatile boolean markerCreateStarted;
    public boolean resumed;
    /**
     * Shared by every animated map move: whether the animation finishes or is cancelled, it clears
     * cameraAnimating so the next fix can move the camera.
     */
    public final GoogleMap.CancelableCallback cameraCallback;
    public boolean tellFriendsDone;
    public boolean ratingEnabled;
    public boolean ratingDone;
    public boolean policeMarkersEnabled;
    public boolean resumePending;
    public boolean hudOpenPending;
    public boolean internetDialogShown;
    public int moveDistance;
    public int radarTicks;
    public int firstOpenAttempts;
    public int markerCreateAttempts;
    public int markersLoadAttempts;
    public int bannerClickCount;
    public int normalTextColor;

    public static final int FLAG_NONE = 0;
    public static final int INITIAL_STATE = 0;
    public static final int responseCodeOk = 0;

    public MainActivity() {
        // mainServerUrl and secondServerUrl are still null while the instance is built, because
        // resources are read only in onCreate, which assigns primaryUrl, reserveUrl and currentUrl
        // again.
        String url = primaryUrl = mainServerUrl;
        reserveUrl = secondServerUrl;
        currentUrl = url;
        bannerStarted = false;
        rangeMode = 5;
        radarWidth = 0;
        radarHeight = 0;
        radarScale = 0.0;
        bundle = new Bundle();
        menuFlag = false;
        pendingRequestCode = 35001;
        openComment = false;
        openFeed = false;
        commentMessageId = "";
        repostId = "";
        lastScreen = "";
        ttsHandler = new Handler(Looper.getMainLooper());
        ttsInitStarted = false;
        ttsInitialized = false;
        delayHandler = new Handler(Looper.getMainLooper());
        firstOpenSent = false;
        markersLoadStarted = false;
        markerCreateStarted = false;
        resumed = false;
        cameraCallback = new GoogleMap.CancelableCallback() {
            @Override
            public final void onCancel() {
                MainActivity.this.cameraAnimating = false;
            }

            @Override
            public final void onFinish() {
                MainActivity.this.cameraAnimating = false;
            }
        };
    }

    // Approximate distance in metres between two coordinates
    public static int distance(double lat1, double lon1, double lat2, double lon2) {
        // Flat-earth approximation: 111.134 km per degree of latitude and 111.319 km per degree of
        // longitude, scaled by the cosine of the mean latitude, combined by Pythagoras and turned
        // from km into metres. For example, 0.01 degrees of latitude apart gives 1.11134 km,
        // returned as 1111.
        double dLat = Math.pow((lat1 - lat2) * 111.134, 2.0);
        return (int) Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319),
                2.0) + dLat) * 1000.0);
    }

    /**
     * Marks the server notice as shown, shows it, and after 5 s runs MainActivityTask with code 0;
     * nothing happens once the activity is finishing.
     */
    public static void showDelayedNotice(MainActivity activity) {
        if (!activity.isFinishing()) {
            activity.serverErrorShown = true;
            activity.informations(activity.getResources().getString(R.string.toast_server_unavailable));
            activity.delayHandler.postDelayed(new MainActivityTask(activity, 0), 5000L);
        }
    }

    /**
     * Static so the inner sender classes can fetch the user id through the activity's content
     * resolver.
     */
    public static String getUserId(MainActivity activity) {
        return UserIdProvider.getUserId(activity.getContentResolver());
    }

    /**
     * After the notice, a RetryRunnable carrying the same type and coordinates is posted 5 s
     * later.
     */
    public static void showMarkerCreateError(MainActivity activity, String type, String latitude, String longitude) {
        if (!activity.isFinishing()) {
            activity.markerErrorShown = true;
            activity.informations(activity.getResources().getString(R.string.toast_marker_create_error));
            activity.delayHandler.postDelayed(new RetryRunnable(activity, type, latitude, longitude), 5000L);
        }
    }

    // Same as distance(), rounded to centimetres
    public static double preciseDistance(double lat1, double lon1, double lat2, double lon2) {
        // Multiplying by 100 before rounding keeps two decimals: 0.001 degrees of latitude gives
        // 111.134 m, returned as 111.13. The section-speed methods sum these values.
        double dLat = Math.pow((lat1 - lat2) * 111.134, 2.0);
        return Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319), 2.0)
                + dLat) * 1000.0 * 100.0) / 100.0;
    }

    /**
     * Draws a round limit sign into a 200 by 200 bitmap: a red disc, a smaller inner disc and the
     * number. A limit of 0 shows the empty sign, while limits that are not multiples of 5, or are
     * above 130, only change the view height and keep the previous image. The text position
     * depends on the digits: for 5 it is (63,145) at size 130, for two digits (36,138) at 110, and
     * for three digits (25,128) at 85.
     */
    public final void drawSpeedometer(int limit) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) limitSignImage.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_70);
        limitSignImage.setLayoutParams(params);
        if (limit == 0) {
            limitSignImage.setImageResource(R.drawable.sign_empty);
        } else if (limit % 5 == 0) {
            int textSize = 130;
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
                // The view keeps this same bitmap object, so the circles and text drawn on the
                // canvas afterwards still appear.
                limitSignImage.setImageBitmap(bitmap);
                Paint ringPaint = new Paint();
                ringPaint.setFilterBitmap(true);
                ringPaint.setAntiAlias(true);
                ringPaint.setColor(getResources().getColor(R.color.color_sign_red));
                Paint innerPaint = new Paint();
                innerPaint.setColor(getResources().getColor(R.color.color_text_normal));
                innerPaint.setFilterBitmap(true);
                innerPaint.setAntiAlias(true);
                Paint textPaint = new Paint();
                textPaint.setColor(-16777216);
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                textPaint.setFilterBitmap(true);
                textPaint.setAntiAlias(true);
                canvas.drawCircle(100.0F, 100.0F, 100.0F, ringPaint);
                canvas.drawCircle(100.0F, 100.0F, 80.0F, innerPaint);
                canvas.drawText(String.valueOf(limit), textX, textY, textPaint);
            }
        }
    }

    /**
     * Rectangular variant, a 200 by 240 bitmap with a white rounded card, a border, "SPEED" and
     * "LIMIT" titles and the number. Only multiples of 5 up to 85 are drawn; 0 shows the empty
     * sign, and any other value keeps the old image.
     */
    public final void drawSpeedometerRectangle(int limit) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) limitSignImage.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_84);
        limitSignImage.setLayoutParams(params);
        if (limit == 0) {
            limitSignImage.setImageResource(R.drawable.sign_empty);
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
            limitSignImage.setImageBitmap(bitmap);
            RectF outerRect = new RectF(0.0F, 0.0F, 200.0F, 240.0F);
            RectF innerRect = new RectF(5.0F, 5.0F, 195.0F, 235.0F);
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(-1);
            backgroundPaint.setFilterBitmap(true);
            backgroundPaint.setAntiAlias(true);
            Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(5.0F);
            borderPaint.setFilterBitmap(true);
            borderPaint.setAntiAlias(true);
            Paint titlePaint = new Paint();
            titlePaint.setColor(-16777216);
            titlePaint.setTextSize(43.0F);
            Typeface typeface = Typeface.DEFAULT;
            titlePaint.setTypeface(Typeface.create(typeface, 1));
            titlePaint.setFilterBitmap(true);
            titlePaint.setAntiAlias(true);
            Paint valuePaint = new Paint();
            valuePaint.setColor(-16777216);
            valuePaint.setTextSize(textSize);
            valuePaint.setTypeface(Typeface.create(typeface, 1));
            valuePaint.setFilterBitmap(true);
            valuePaint.setAntiAlias(true);
            canvas.drawRoundRect(outerRect, 11.0F, 11.0F, backgroundPaint);
            canvas.drawRoundRect(innerRect, 10.0F, 10.0F, borderPaint);
            canvas.drawText("SPEED", 36.0F, 47.0F, titlePaint);
            canvas.drawText("LIMIT", 45.0F, 90.0F, titlePaint);
            canvas.drawText(String.valueOf(limit), textX, textY, valuePaint);
        }
    }

    /**
     * FirebaseMessaging.getInstance throws IllegalStateException when Firebase is not initialised;
     * that case is dropped, and the five-attempt loop in onLocationUpdate asks again on a later
     * fix.
     */
    public final void requestFirebaseToken() {
        try {
            Task<String> task = FirebaseMessaging.getInstance().getToken();
            task.addOnCompleteListener(new androidx.media3.common.p(this, 4));
        } catch (IllegalStateException e) {}
    }

    /**
     * A permission check result of 0 means granted. With neither location permission, both are
     * requested under code 1, and onRequestPermissionsResult calls back here. With either one, a
     * single location-settings check is started, and its success listener continues from there.
     */
    public final void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            if (!mainActivity.isFinishing()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, 1);
            }
        } else {
            settingsCheckStarted = false;
            if (!locationRequested) {
                LocationServices.getSettingsClient(mainActivity).checkLocationSettings(locationSettingsRequest)
                        .addOnSuccessListener(this, new androidx.media3.common.h(this));
                locationRequested = true;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which hands permissionType to
     * MainOptionsClickListener: 1 after the settings prompt was refused, 2 after the permission
     * was denied with a rationale available.
     */
    public final void showPermissionDialog(int permissionType) {
        if (!mainActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(R.string.standart_alert_title).setMessage(R.string.permission_gps)
                    .setPositiveButton(R.string.ok_button_text, new MainOptionsClickListener(this, permissionType));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public final void loadBannerAd() {
        adRequest = new AdRequest.Builder().build();
        // Converts 11 dp to pixels with +0.5 for rounding; at density 2.75 that is 30.25 + 0.5,
        // truncated to 30 px, used as the top and bottom margin.
        int indentPx = (int) (getResources().getDisplayMetrics().density * 11.0F + 0.5F);
        LinearLayout layout = findViewById(R.id.adsmain);
        // Gravity value 1 is CENTER_HORIZONTAL.
        layout.setGravity(1);
        ViewGroup.MarginLayoutParams margins = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        margins.setMargins(0, indentPx, 0, indentPx);
        mAdView = new BannerAdView(this);
        String adUnitId = !getHashedDeviceId().equals("") && !getHashedDeviceId().equals("")
                && !getHashedDeviceId().equals("") && !getHashedDeviceId().equals("")
                && !getHashedDeviceId().equals("") && !getHashedDeviceId().equals("")
                ? localeMatched ? "" : "" : "demo-banner-yandex";
        mAdView.setAdUnitId(adUnitId);
        layout.addView(mAdView);
        layout.setLayoutParams(margins);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in density-independent pixels, so the sticky banner size spans the whole
        // width.
        float adWidth = metrics.widthPixels / metrics.density;
        mAdView.setAdSize(BannerAdSize.stickySize(this, (int) adWidth));
        mAdView.loadAd(adRequest);
        mAdView.setBannerAdEventListener(new BannerAdListener(this));
    }

    /**
     * A new request is built on each call; the loaded ad arrives at AdLoadListener, which receives
     * this activity.
     */
    public final void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        String adUnitId = !getHashedDeviceId().equals("") && !getHashedDeviceId().equals("")
                && !getHashedDeviceId().equals("") && !getHashedDeviceId().equals("")
                && !getHashedDeviceId().equals("") && !getHashedDeviceId().equals("")
                ? localeMatched ? "" : "" : "demo-interstitial-yandex";
        InterstitialAdLoader loader = new InterstitialAdLoader(this);
        loader.setAdLoadListener(new AdLoadListener(this));
        loader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }

    /**
     * Nothing is sent before the first usable fix. The coordinates and type travel as strings, and
     * MarkerCreator sends only while markerCreateStarted is false.
     */
    public final void sendMarker(double latitude, double longitude, int type) {
        if (locationReady) {
            if (type == 0) {
                new MarkerCreator().sendMarkerCreate(String.valueOf(type), String.valueOf(latitude), String.valueOf(longitude));
            } else {
                new MarkerCreator().sendMarkerCreate(String.valueOf(type), String.valueOf(latitude), String.valueOf(longitude));
            }
        }
    }

    /**
     * With showLoadingBeforeScreen set, the loading dialog is shown first and its show listener
     * receives the destination; otherwise the screen opens at once.
     */
    public final void openScreenWithAd(String destination) {
        if (showLoadingBeforeScreen) {
            loadingDialog.setOnShowListener(new InterstitialShowListener(this, destination));
            loadingDialog.show();
        } else {
            openScreen(destination);
        }
    }

    /**
     * The marker options are handed to a runnable on the UI thread, since GoogleMap objects may
     * only be changed there; showCameraMarkers relies on this when it runs elsewhere.
     */
    public final void addMarkerOnMain(MarkerOptions options) {
        runOnUiThread(new androidx.media3.exoplayer.source.preload.g(5, this, options));
    }

    /**
     * While the map is still null it sleeps a second and calls itself again, so call it off the
     * main thread: sleeping there would block the UI and keep the map from becoming ready. A
     * NullPointerException in the marker pass ends the pass quietly.
     */
    public final void showCameraMarkers() {
        if (cameraDetection) {
            if (map != null) {
                try {
                    runOnUiThread(new MainActivityUiUpdater(this, 1));
                    if (this.cameras != null) {
                        for (int index = 0; index < this.cameras.length; index++) {
                            double[] camera = this.cameras[index];
                            if (camera[11] == 0.0) {
                                int type = (int) camera[0];
                                double[] position = this.cameras[index];
                                addCameraMarker(new LatLng(position[1], position[2]), type);
                            }
                        }
                    }
                } catch (NullPointerException e) {}
            } else {
                // wait for the map to become ready
                try {
                    Thread.sleep(1000L);
                    showCameraMarkers();
                } catch (InterruptedException e) {}
            }
        }
    }

    /**
     * Plays on a new thread, but only when a player exists and is not already playing, so
     * overlapping alerts are dropped rather than queued.
     */
    public final void playAlertSound() {
        if (!alertMuted) {
            MediaPlayer player = this.mp;
            if (player != null && !player.isPlaying()) {
                new Thread(new com.google.android.material.textfield.o(this, 5)).start();
            }
        }
    }

    public final boolean isNetworkAvailable() {
        // "connectivity" is the connectivity service name; a null active network counts as
        // offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Always runs on the main thread, posting itself there when called from elsewhere. The started
     * and initialized flags allow one attempt at a time. Without the Google TTS package it marks
     * the attempt started and runs a t9 task after 15 s; with it, the engine is bound by package
     * name and TtsInitListener gets the result.
     */
    public final void initTextToSpeech() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new TtsReinitTask(this, 0));
            return;
        }
        Log.d("voiceq", "oninitListenerStart()");
        if (isFinishing()) {
            return;
        }
        if (!ttsInitialized && !ttsInitStarted) {
            PackageManager packageManager = getPackageManager();
            boolean installed = false;
            try {
                packageManager.getPackageInfo("com.google.android.tts", 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {}
            if (!installed) {
                Log.d("voiceq", "Google TTS not installed");
                ttsInitStarted = true;
                ttsHandler.postDelayed(new t9(this, 4), 15000L);
                return;
            }
            ttsInitStarted = true;
            tts = new TextToSpeech(this, new TtsInitListener(this), "com.google.android.tts");
            return;
        }
        Log.d("voiceq", "TTS already initialized or in progress");
    }

    /**
     * Clears the pending flag for the chosen screen before opening it. Any other destination, such
     * as the "empty" value sent from onResume, opens nothing.
     */
    public final void openScreen(String destination) {
        switch (destination) {
            case "profile":
                profilePending = false;
                openMyProfileActivity();
                break;
            case "hud":
                hudPending = false;
                openHudActivity();
                break;
            case "chat":
                chatPending = false;
                openFeedActivity();
                break;
            case "menu":
                menuPending = false;
                openMenuActivity();
                break;
            case "medal":
                medalPending = false;
                openMedalActivity();
                break;
            case "settings":
                settingsPending = false;
                openSettingsActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current server index, coordinates as strings (0.0 before the first fix), the
     * repost id and a paystatus of 1 for premium or 0. screenOpened lets onResume run its ad step
     * after the user comes back.
     */
    public final void openFeedActivity() {
        mFirebaseAnalytics.setUserProperty("open_feed_activity", "Yes");
        Intent intent = new Intent(mainActivity, FeedActivity.class);
        intent.putExtra("server", getServer());
        if (locationReady) {
            intent.putExtra("lat", String.valueOf(latGPS));
            intent.putExtra("lon", String.valueOf(lonGPS));
            intent.putExtra("repostid", repostId);
        } else {
            intent.putExtra("lat", String.valueOf(0.0));
            intent.putExtra("lon", String.valueOf(0.0));
            intent.putExtra("repostid", repostId);
        }
        if (premium) {
            intent.putExtra("paystatus", 1);
        } else {
            intent.putExtra("paystatus", 0);
        }
        screenOpened = true;
        startActivity(intent);
    }

    public final void openHudActivity() {
        screenOpened = true;
        Intent intent = new Intent(mainActivity, HudActivity.class);
        // The HUD gets the alarm radius, unit mode, voice setting and launch count as extras, so
        // changes made here only reach it when it is opened next.
        intent.putExtra("server", getServer());
        intent.putExtra("distancealarm", distancealarm);
        intent.putExtra("edizmerenia", edizmerenia);
        intent.putExtra("statusVoiceNotification", statusVoiceNotification);
        intent.putExtra("countstart", countstart);
        startActivity(intent);
    }

    /**
     * Opens PayActivity. Raising payShownCount stops both automatic pay-screen checks from firing
     * later in this session.
     */
    public final void openMedalActivity() {
        FirebaseAnalytics analytics = this.mFirebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("press_medal_button", bundle);
        }
        Intent intent = new Intent(mainActivity, PayActivity.class);
        payScreenOpened = true;
        payShownCount++;
        screenOpened = true;
        startActivity(intent);
    }

    /**
     * This path also raises payShownCount, so after the menu has been opened no automatic pay
     * screen follows in this session.
     */
    public final void openMenuActivity() {
        Intent intent = new Intent(mainActivity, MenuActivity.class);
        if (menuFlag) {
            intent.putExtra("", 1);
        }
        intent.putExtra("server", getServer());
        screenOpened = true;
        payShownCount++;
        menuOpen = true;
        startActivity(intent);
    }

    /**
     * Unlike the other screens, these two do not set screenOpened, so returning from them skips
     * the ad step in onResume.
     */
    public final void openMyProfileActivity() {
        startActivity(new Intent(mainActivity, MyProfileActivity.class));
    }

    public final void openSettingsActivity() {
        startActivity(new Intent(mainActivity, PreferenceActivity.class));
    }

    /**
     * Clears the section-B totals and calls updateAvtouraganSpeed at once; since startlatB is now
     * 0.0, that call records the current fix as the new start.
     */
    public final void restartAvtouragan() {
        avtouraganRestart = false;
        startlatB = 0.0;
        startlonB = 0.0;
        stoplatB = 0.0;
        stoplonB = 0.0;
        distanceB = 0.0;
        timeB = 0.0;
        speedB = 0.0;
        startB = 0L;
        updateAvtouraganSpeed();
    }

    public final int getServer() {
        // Returns 1 for the main server and 2 for the second; for example, after onCreate sets
        // currentUrl to secondServerUrl the result is 2, and 0 means currentUrl matches neither.
        return currentUrl.equals(mainServerUrl) ? 1 : currentUrl.equals(secondServerUrl) ? 2 : 0;
    }

    public final String getHashedDeviceId() {
        return UserIdProvider.getDeviceId(mainActivity);
    }

    /**
     * Each write runs on its own new thread, so two quick writes to one key may finish in either
     * order.
     */
    public final void saveBoolean(String key, boolean value) {
        new Thread(new SavePreferenceRunnable(this, key, value)).start();
    }

    public final void writePreference(int value, String key) {
        new Thread(new PreferenceWriter(this, key, value)).start();
    }

    /**
     * The text is handed to a UI-thread runnable, so this is safe to call from network callbacks.
     */
    public final void informations(String text) {
        runOnUiThread(new com.google.android.exoplayer2.audio.j(5, this, text));
    }

    /**
     * beepCount counts calls during one alert and is reset only when the alert clears. The first
     * beep comes on call firstBeep at full volume, always if force is set, otherwise only at 20 or
     * more and at or above the limit; later beeps come 4 calls after it and then every 5 at 0.8
     * volume, under the same speed test. With firstBeep 3, beeps fall on calls 3, 7, 12 and 17.
     */
    public final void beepAlert(boolean force, int firstBeep, int currentSpeed, int limit) {
        int count = beepCount + 1;
        beepCount = count;
        if (count == firstBeep) {
            MediaPlayer player = this.mp;
            if (player != null) {
                player.setVolume(1.0F, 1.0F);
            }
            if (force) {
                playAlertSound();
            } else if (currentSpeed >= 20 && currentSpeed >= limit) {
                playAlertSound();
            }
            nextBeepAt = firstBeep + 4;
        } else if (count == nextBeepAt) {
            if (currentSpeed >= 20 && currentSpeed >= limit) {
                MediaPlayer player = this.mp;
                if (player != null) {
                    player.setVolume(0.8F, 0.8F);
                }
                playAlertSound();
            }
            nextBeepAt += 5;
        }
    }

    public final void logStartEvents() {
        FirebaseAnalytics analytics = this.mFirebaseAnalytics;
        if (analytics != null) {
            // Collection is switched on before the open event and the language, Android release
            // and store properties are recorded.
            analytics.setAnalyticsCollectionEnabled(true);
            this.mFirebaseAnalytics.logEvent("open_main_activity", bundle);
            this.mFirebaseAnalytics.setUserProperty("user_language", Locale.getDefault().toString());
            this.mFirebaseAnalytics.setUserProperty("android_version", Build.VERSION.RELEASE);
            this.mFirebaseAnalytics.setUserProperty("store_source", "GooglePlay");
        }
    }

    /**
     * Premium only; for other users the premium button is shown unless hidden. The first call
     * stores the fix and time as the start; a latitude of exactly 0.0 counts as not started. Each
     * later call adds the leg since the previous fix, divides by the elapsed seconds to get m/s,
     * and makes the current fix the start of the next leg.
     */
    public final void updateAvtodoriaSpeed() {
        if (premium) {
            double previousLat = this.startlatA;
            if (previousLat == 0.0) {
                this.startlatA = latGPS;
                startlonA = lonGPS;
                startA = System.currentTimeMillis();
            } else {
                double lat = latA = latGPS;
                double lon = lonA = lonGPS;
                distanceA = Math.round((distanceA + preciseDistance(previousLat, startlonA, lat, lon)) * 100.0) / 100.0;
                // Milliseconds become seconds with three decimals: 12345 ms gives 12.345.
                double seconds = timeA = Math.round((System.currentTimeMillis() - startA) * 1000.0 / 1000.0) / 1000.0;
                if ((speedA = distanceA / seconds) != 0.0) {
                    avtodoriaSpeedText.setVisibility(0);
                    long rounded;
                    int shownSpeed;
                    // m/s times 3.6 gives km/h, plus 1 once more than 30 s have passed; times
                    // 2.2374 gives mph. For example, 600 m in 40 s is 15 m/s, shown as 54 + 1 =
                    // 55.
                    if (!edizmerenia) {
                        if (!(timeA <= 30.0)) {
                            shownSpeed = (int) Math.round(speedA * 3.6) + 1;
                        } else {
                            rounded = Math.round(speedA * 3.6);
                            shownSpeed = (int) rounded;
                        }
                    } else {
                        rounded = Math.round(speedA * 2.2374);
                        shownSpeed = (int) rounded;
                    }
                    String text = android.support.v4.media.b.c(shownSpeed, "");
                    avtodoriaSpeedText.setText(text);
                    double shown = shownSpeed;
                    updateSpeedTextWidth(shown, avtodoriaSpeedText, 2);
                    double limit = this.sectionLimit;
                    TextView view = avtodoriaSpeedText;
                    // The colour is compared only when the passed type 5 camera carried a limit;
                    // above it the average turns red.
                    if (limit != 0.0) {
                        if (shown > limit) {
                            view.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_speed_over_limit));
                        } else {
                            view.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_text_normal));
                        }
                    }
                }
                // The end of this leg becomes the start of the next, so distanceA keeps growing
                // fix by fix.
                this.startlatA = latA;
                startlonA = lonA;
            }
        } else if (!premiumHidden && localeMatched) {
            premiumButton.setVisibility(0);
        }
    }

    /**
     * Same accumulation as updateAvtodoriaSpeed, for section B, except that the average is not
     * coloured against a limit.
     */
    public final void updateAvtouraganSpeed() {
        if (premium) {
            double previousLat = this.startlatB;
            if (previousLat == 0.0) {
                this.startlatB = latGPS;
                startlonB = lonGPS;
                this.startB = System.currentTimeMillis();
            } else {
                double lat = this.stoplatB = latGPS;
                double lon = stoplonB = lonGPS;
                distanceB = Math.round((distanceB + preciseDistance(previousLat, startlonB, lat, lon)) * 100.0) / 100.0;
                double seconds = timeB = Math.round((System.currentTimeMillis() - this.startB) * 1000.0 / 1000.0) / 1000.0;
                if ((speedB = distanceB / seconds) != 0.0) {
                    avtouraganSpeedText.setVisibility(0);
                    long rounded;
                    int shownSpeed;
                    if (!edizmerenia) {
                        if (!(timeB <= 30.0)) {
                            shownSpeed = (int) Math.round(speedB * 3.6) + 1;
                        } else {
                            rounded = Math.round(speedB * 3.6);
                            shownSpeed = (int) rounded;
                        }
                    } else {
                        rounded = Math.round(speedB * 2.2374);
                        shownSpeed = (int) rounded;
                    }
                    String text = android.support.v4.media.b.c(shownSpeed, "");
                    avtouraganSpeedText.setText(text);
                    updateSpeedTextWidth(shownSpeed, avtouraganSpeedText, 1);
                }
                this.startlatB = this.stoplatB;
                startlonB = stoplonB;
            }
        } else if (!premiumHidden && localeMatched) {
            premiumButton.setVisibility(0);
        }
    }

    /**
     * Fires once per session: when no pay screen was shown yet and the launch count is a multiple
     * of 10 from 10 to 120, it opens PayActivity unless billing is unavailable. payShownCount is
     * raised either way, which also blocks the 60 s check in onLocationUpdate.
     */
    public final void checkPayScreen() {
        if (payShownCount == 0) {
            int starts = countstart;
            if (starts == 10 || starts == 20 || starts == 30 || starts == 40 || starts == 50
                    || starts == 60 || starts == 70 || starts == 80 || starts == 90
                    || starts == 100 || starts == 110 || starts == 120) {
                if (!mainActivity.isFinishing() && !billingUnavailable) {
                    payScreenOpened = true;
                    payShownCount++;
                    startActivity(new Intent(mainActivity, PayActivity.class));
                }
                payShownCount++;
            }
        }
    }

    /**
     * Visibility 8 is GONE. The section-A totals, flags, limit and start marker are cleared, the
     * colour goes back to normal, and the premium button is hidden too.
     */
    public final void resetAvtodoria() {
        startlatA = 0.0;
        startlonA = 0.0;
        latA = 0.0;
        lonA = 0.0;
        distanceA = 0.0;
        timeA = 0.0;
        speedA = 0.0;
        startA = 0L;
        avtodoriaSpeedText.setText("");
        avtodoriaSpeedText.setVisibility(8);
        avtodoriaTracking = false;
        avtodoriaRestart = false;
        sectionLimit = 0.0;
        sectionEntered = 0;
        avtodoriaSpeedText.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_text_normal));
        premiumButton.setVisibility(8);
    }

    /**
     * Besides clearing section B, this resets limitZoneState, so the next kind 1 camera is
     * reported as a start.
     */
    public final void resetAvtouragan() {
        startlatB = 0.0;
        startlonB = 0.0;
        stoplatB = 0.0;
        stoplonB = 0.0;
        distanceB = 0.0;
        timeB = 0.0;
        speedB = 0.0;
        startB = 0L;
        avtouraganSpeedText.setText("");
        avtouraganSpeedText.setVisibility(8);
        avtouraganActive = false;
        avtouraganRestart = false;
        limitZoneState = 0;
        premiumButton.setVisibility(8);
    }

    /**
     * Starts each ad kind at most once: the checked subscription, non-premium status, ready SDK
     * and network are all required, and a flag set before each load blocks repeats.
     */
    public final void startAds() {
        if (subscriptionChecked && !premium && adsReady && isNetworkAvailable()) {
            if (!bannerStarted) {
                bannerStarted = true;
                loadBannerAd();
            }
            if (!interstitialStarted) {
                interstitialStarted = true;
                loadInterstitialAd();
            }
        }
    }

    public final void onLocationUpdate() {
        if (mLastLocation != null) {
            // Same once-only start as startAds, also gated on adsEnabled. The flag is set before
            // loading, so an OutOfMemoryError gives up on that ad rather than retrying every fix,
            // and location handling carries on.
            if (!bannerStarted && adsEnabled && adsReady && subscriptionChecked && !premium && isNetworkAvailable()) {
                try {
                    bannerStarted = true;
                    loadBannerAd();
                } catch (OutOfMemoryError e) {}
            }
            if (!interstitialStarted && adsEnabled && adsReady && subscriptionChecked && !premium && isNetworkAvailable()) {
                try {
                    interstitialStarted = true;
                    loadInterstitialAd();
                } catch (OutOfMemoryError e) {}
            }
            // The stored range mode is applied to the button once. Modes 1 to 4 fix the radius;
            // mode 5 keeps the current one and lets the speed bands below choose.
            int mode = rangeMode;
            if (mode != 0 && !rangeButtonSet) {
                rangeButtonSet = true;
                if (mode == 1) {
                    rangeButton.setBackgroundResource(R.drawable.range_mode_1);
                    distancealarm = 375;
                } else if (mode == 2) {
                    rangeButton.setBackgroundResource(R.drawable.range_mode_2);
                    distancealarm = 625;
                } else if (mode == 3) {
                    rangeButton.setBackgroundResource(R.drawable.range_mode_3);
                    distancealarm = 900;
                } else if (mode == 4) {
                    rangeButton.setBackgroundResource(R.drawable.range_mode_4);
                    distancealarm = 1100;
                } else if (mode == 5) {
                    rangeButton.setBackgroundResource(R.drawable.range_mode_5);
                }
            }
            // Rounding to five decimals keeps about one metre of precision, for example 55.7558391
            // becomes 55.75584.
            latGPS = Math.round(mLastLocation.getLatitude() * 100000.0) / 100000.0;
            lonGPS = Math.round(mLastLocation.getLongitude() * 100000.0) / 100000.0;
            bearing = mLastLocation.getBearing();
            if (!edizmerenia) {
                // The fix speed is in m/s: 16.7 m/s times 3600 / 1000 gives 60.12, shown as 60
                // km/h; dividing by 1609 instead gives mph.
                speedMain = Math.round(mLastLocation.getSpeed() * 3600.0F / 1000.0F);
            } else {
                speedMain = Math.round(mLastLocation.getSpeed() * 3600.0F / 1609.0F);
            }
            speed.setText(String.valueOf(speedMain));
            RelativeLayout.LayoutParams params = this.speedLayoutParams;
            if (params != null) {
                int currentSpeed = speedMain;
                // Gravity 17 is CENTER for one digit and 8388613 is END for two or three, with the
                // matching width dimension; layout is touched only when the digit class changes.
                if (currentSpeed < 10) {
                    if (speedDigits != 1) {
                        speedDigits = 1;
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_1);
                        speed.setGravity(17);
                        speed.setLayoutParams(this.speedLayoutParams);
                    }
                } else if (currentSpeed < 100) {
                    if (speedDigits != 10) {
                        speedDigits = 10;
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_10);
                        speed.setGravity(8388613);
                        speed.setLayoutParams(this.speedLayoutParams);
                    }
                } else if (speedDigits != 100) {
                    speedDigits = 100;
                    params.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_100);
                    speed.setGravity(8388613);
                    speed.setLayoutParams(this.speedLayoutParams);
                }
            }
            // keep the last bearing while almost standing still
            if (speedMain <= 5) {
                bearing = lastBearing;
            } else {
                lastBearing = bearing;
            }
            showMyMarker();
            // Automatic radius, chosen only in mode 5 while no alert is showing: under 40 gives
            // 190 m, under 60 gives 380, under 80 gives 570, under 100 gives 760, under 120 gives
            // 950, else 1050. At 70 the radius becomes 570. Each band redraws the radar once and
            // clears the other flags.
            if (rangeMode == 5 && cameraCleared) {
                int currentSpeed = speedMain;
                View radarView = radarBase;
                if (radarView != null) {
                    if (currentSpeed < 40) {
                        if (!rangeUnder40) {
                            rangeUnder40 = true;
                            distancealarm = 190;
                            drawRadar(radarView.getWidth(), radarBase.getHeight(), distancealarm);
                            rangeUnder60 = false;
                            rangeUnder80 = false;
                            rangeUnder100 = false;
                            rangeUnder120 = false;
                            rangeOver120 = false;
                        }
                    } else if (currentSpeed < 60) {
                        if (!rangeUnder60) {
                            rangeUnder60 = true;
                            distancealarm = 380;
                            drawRadar(radarView.getWidth(), radarBase.getHeight(), distancealarm);
                            rangeUnder40 = false;
                            rangeUnder80 = false;
                            rangeUnder100 = false;
                            rangeUnder120 = false;
                            rangeOver120 = false;
                        }
                    } else if (currentSpeed < 80) {
                        if (!rangeUnder80) {
                            rangeUnder80 = true;
                            distancealarm = 570;
                            drawRadar(radarView.getWidth(), radarBase.getHeight(), distancealarm);
                            rangeUnder40 = false;
                            rangeUnder60 = false;
                            rangeUnder100 = false;
                            rangeUnder120 = false;
                            rangeOver120 = false;
                        }
                    } else if (currentSpeed < 100) {
                        if (!rangeUnder100) {
                            rangeUnder100 = true;
                            distancealarm = 760;
                            drawRadar(radarView.getWidth(), radarBase.getHeight(), distancealarm);
                            rangeUnder40 = false;
                            rangeUnder60 = false;
                            rangeUnder80 = false;
                            rangeUnder120 = false;
                            rangeOver120 = false;
                        }
                    } else if (currentSpeed < 120) {
                        if (!rangeUnder120) {
                            rangeUnder120 = true;
                            distancealarm = 950;
                            drawRadar(radarView.getWidth(), radarBase.getHeight(), distancealarm);
                            rangeUnder40 = false;
                            rangeUnder60 = false;
                            rangeUnder80 = false;
                            rangeUnder100 = false;
                            rangeOver120 = false;
                        }
                    } else if (!rangeOver120) {
                        rangeOver120 = true;
                        distancealarm = 1050;
                        drawRadar(radarView.getWidth(), radarBase.getHeight(), distancealarm);
                        rangeUnder40 = false;
                        rangeUnder60 = false;
                        rangeUnder80 = false;
                        rangeUnder100 = false;
                        rangeUnder120 = false;
                    }
                }
            }
            // The first fix with network marks the location as ready, asks for notifications on
            // API 33 and above (code 2, answered in onRequestPermissionsResult), loads markers and
            // starts the reload and notification timers.
            if (!markersRequested && isNetworkAvailable() && !mainActivity.isFinishing()) {
                markersRequested = true;
                locationReady = true;
                if (Build.VERSION.SDK_INT >= 33
                        && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0
                        && !mainActivity.isFinishing()) {
                    ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                }
                new MarkerLoader().requestMarkers(latGPS, lonGPS);
                lastMarkersLoad = System.currentTimeMillis();
                notificationCheckStart = System.currentTimeMillis();
            }
            if (statusHidden) {
                statusText.setText("");
            } else {
                statusText.setText(getResources().getString(R.string.status_gps_active));
            }
            // A pending comment or feed request from outside is opened on the next fix and
            // cleared, so each opens once; the feed receives the fresh coordinates.
            if (openComment) {
                openComment = false;
                Intent intent = new Intent(mainActivity, CommentActivity.class);
                intent.putExtra("messageid", commentMessageId);
                intent.putExtra("server", getServer());
                intent.putExtra("vipstatus", "0");
                progressBar.setVisibility(4);
                startActivity(intent);
            }
            if (openFeed) {
                openFeed = false;
                Intent intent = new Intent(this, FeedActivity.class);
                intent.putExtra("server", getServer());
                intent.putExtra("rezervserver", 0);
                intent.putExtra("lat", String.valueOf(latGPS));
                intent.putExtra("lon", String.valueOf(lonGPS));
                intent.putExtra("repostid", repostId);
                progressBar.setVisibility(4);
                startActivity(intent);
            }
            // reload markers every five minutes
            if (System.currentTimeMillis() - lastMarkersLoad > 300000L) {
                lastMarkersLoad = System.currentTimeMillis();
                // The timer restarts even when a load is still running, so a skipped reload waits
                // another full five minutes.
                if (locationReady && !markersLoading) {
                    new MarkerLoader().requestMarkers(latGPS, lonGPS);
                }
            }
            // Second and last notification request, 90 s after the first marker request.
            if (!mainActivity.isFinishing() && !notificationAsked && System.currentTimeMillis() - notificationCheckStart > 90000L) {
                notificationAsked = true;
                if (Build.VERSION.SDK_INT >= 33
                        && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0
                        && !mainActivity.isFinishing()) {
                    ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                }
            }
            if (payCheckStart == 0L) {
                payCheckStart = System.currentTimeMillis();
            }
            // 60 s after the first fix, launches 1 to 3 may open the pay screen once;
            // payShownCount is raised either way, so this check never repeats.
            if (System.currentTimeMillis() - payCheckStart > 60000L && payShownCount == 0) {
                int starts = countstart;
                if ((starts == 1 || starts == 2 || starts == 3) && !mainActivity.isFinishing() && !billingUnavailable) {
                    payScreenOpened = true;
                    payShownCount++;
                    startActivity(new Intent(mainActivity, PayActivity.class));
                }
                payShownCount++;
            }
            // Sent once per activity instance; NotificationSender itself has no guard.
            if (!this.notifiRequested) {
                this.notifiRequested = true;
                new NotificationSender().sendNotifiRequest();
            }
            // Until the token is saved, a request goes out every third fix, at most five times:
            // tokenTicks counts 0, 1, then 2 triggers a request and restarts.
            if (!tokenSaved) {
                int attempts = this.tokenAttempts;
                if (attempts < 5) {
                    int ticks = this.tokenTicks;
                    if (ticks > 1) {
                        this.tokenTicks = 0;
                        this.tokenAttempts = attempts + 1;
                        requestFirebaseToken();
                    } else {
                        this.tokenTicks = ticks + 1;
                    }
                }
            }
            // While paused the map camera is not moved; on the tenth paused fix it follows again
            // and the pause ends.
            if (cameraPaused) {
                if (++pausedTicks > 9) {
                    moveCamera(new LatLng(latGPS, lonGPS), bearing, currentZoom);
                    pausedTicks = 0;
                    cameraPaused = false;
                }
            } else {
                moveCamera(new LatLng(latGPS, lonGPS), bearing, currentZoom);
            }
            if (cameraDetection) {
                // rebuild the list of nearby cameras after moving far enough
                if (distanceSinceScan > 3800) {
                    Log.d("detectis", String.valueOf(minCameraType));
                    // A rebuild is refused while any camera is flagged as passed or lies inside
                    // the alarm radius, so an approach in progress keeps its state.
                    // distanceSinceScan then stays above the threshold, and the test repeats on
                    // every fix until it passes.
                    int[][] states = this.cameraStates;
                    boolean refresh;
                    if (states != null) {
                        refresh = true;
                        for (int[] state : states) {
                            if (state[1] == 1) {
                                refresh = false;
                            }
                            if (state[0] < distancealarm) {
                                refresh = false;
                            }
                        }
                    } else {
                        refresh = true;
                    }
                    if (refresh) {
                        distanceSinceScan = 0;
                        camerasNearby = false;
                        lastlat = latGPS;
                        lastlon = lonGPS;
                        int count = 0;
                        // First pass: flags each row that passes the type filter and lies within 5
                        // km, and counts them, so the arrays below can be sized exactly.
                        for (int index = 0; index < this.cameras.length; index++) {
                            double[] camera = this.cameras[index];
                            double type = camera[0];
                            // a row left out now (a type switched off since the last pass) drops its old flag
                            camera[9] = 0.0;
                            // Kept only below type 50, leaving out 2, 25, 29 and the three user
                            // exclusions; beyond that, type 9 is always kept and other types must
                            // be above minCameraType.
                            if (type < 50.0 && type != 2.0 && type != 25.0 && type != 29.0 && type != excludedTypeOne
                                    && type != excludedTypeTwo && type != excludedTypeThree
                                    && (type == 9.0 || type > minCameraType)) {
                                if (distance(latGPS, lonGPS, camera[1], camera[2]) < 5000) {
                                    this.cameras[index][9] = 1.0;
                                    count++;
                                } else {
                                    this.cameras[index][9] = 0.0;
                                }
                            }
                        }
                        this.nearcameras = new double[count][9];
                        // A fresh cameraStates starts every pair at 0, so passed flags do not
                        // carry over into a new scan.
                        this.cameraStates = new int[count][2];
                        int next = 0;
                        for (double[] camera : this.cameras) {
                            if (camera[9] == 1.0) {
                                double[] near = this.nearcameras[next];
                                near[0] = camera[0];
                                near[1] = camera[1];
                                near[2] = camera[2];
                                near[3] = camera[3];
                                near[4] = camera[4];
                                near[5] = camera[5];
                                near[6] = camera[6];
                                near[7] = camera[7];
                                near[8] = camera[8];
                                next++;
                            }
                        }
                        // An empty result leaves camerasNearby false, so alerts and section speeds
                        // pause until the next scan.
                        if (this.nearcameras.length != 0) {
                            camerasNearby = true;
                        }
                    }
                } else {
                    // Measured straight from the scan point rather than summed, so a loop that
                    // ends near the scan point never triggers a rescan.
                    distanceSinceScan = distance(latGPS, lonGPS, lastlat, lastlon);
                }
                if (camerasNearby) {
                    // Only cameras closer than the alarm radius can become the alert; the loop
                    // lowers this to the closest one that qualifies.
                    double nearest = distancealarm;
                    if (radarReady) {
                        for (int index = 0; index < this.nearcameras.length; index++) {
                            int[] state = this.cameraStates[index];
                            double[] near = this.nearcameras[index];
                            state[0] = distance(latGPS, lonGPS, near[1], near[2]);
                            // On the first camera a fresh transparent overlay bitmap replaces the
                            // old one, which clears the points of the previous fix.
                            if (index == 0) {
                                Bitmap bitmap = Bitmap.createBitmap(radarWidth, radarHeight, Bitmap.Config.ARGB_8888);
                                radarCanvas = new Canvas(bitmap);
                                radarOverlay.setImageBitmap(bitmap);
                                Paint paint = new Paint();
                                paint.setFilterBitmap(true);
                                paint.setAntiAlias(true);
                                paint.setColor(0);
                                radarCanvas.drawPaint(paint);
                            }
                            // Only cameras within 2200 m are drawn. The standard initial
                            // great-circle bearing from the user to the camera is computed and
                            // normalised to 0 to 360 degrees clockwise from north; a camera due
                            // east gives 90.
                            if (state[0] < 2200) {
                                double fromLat = Math.toRadians(latGPS);
                                double toLat = Math.toRadians(near[1]);
                                double deltaLon = Math.toRadians(near[2] - lonGPS);
                                double east = Math.cos(toLat) * Math.sin(deltaLon);
                                double northA = Math.sin(toLat) * Math.cos(fromLat);
                                double northB = Math.cos(toLat) * Math.sin(fromLat);
                                float direction = (float) ((Math.toDegrees(Math.atan2(east, northA - Math.cos(deltaLon) * northB))
                                        + 360.0) % 360.0);
                                drawCameraMarker(bearing, direction, state[0]);
                            }
                            int camDistance = state[0];
                            double camDistanceValue = camDistance;
                            // A camera qualifies only when closer than the best so far and not yet
                            // passed; its facing direction must be within the window of the travel
                            // heading, unless it is 0.
                            if (camDistanceValue < nearest) {
                                if (state[1] == 0) {
                                    double cameraDirection = near[5];
                                    boolean anyDirection = cameraDirection == 0.0;
                                    double directionDiff = HudActivity.angleDiff(cameraDirection, bearing);
                                    if ((directionDiff >= minBearingDiff && directionDiff <= maxBearingDiff) || anyDirection) {
                                        double type = near[0];
                                        // For type 5, zone 1 or 3 always raise the alarm and zone
                                        // 2 only while a zone is open; every other type raises it
                                        // once the heading matches.
                                        if (type == 5.0) {
                                            double zone = near[6];
                                            if (zone == 1.0) {
                                                alarm = true;
                                            } else if (zone == 2.0) {
                                                if (avtodoriaZone) {
                                                    alarm = true;
                                                }
                                            } else if (zone == 3.0) {
                                                alarm = true;
                                            }
                                        } else {
                                            alarm = true;
                                        }
                                        if (alarm) {
                                            // Widening the window to ±65 keeps the alert while the
                                            // car bends on the approach; the clearing branch
                                            // restores ±25.
                                            maxBearingDiff = 65.0F;
                                            minBearingDiff = -65.0F;
                                            int typeValue = (int) type;
                                            cameraType = typeValue;
                                            int limitTypeValue = (int) near[7];
                                            limitType = limitTypeValue;
                                            int limit = cameraLimit = (int) near[4];
                                            double zone = near[6];
                                            zoneSection = (int) zone;
                                            // Kind 1 cameras take their section value from
                                            // limitZoneState (first one 1, later ones 3), and kind
                                            // 2 always reports 2 and closes; other kinds keep
                                            // column 6.
                                            if (limitTypeValue == 1) {
                                                int zoneState = this.limitZoneState;
                                                if (zoneState == 0) {
                                                    zoneSection = 1;
                                                    this.limitZoneState = limitTypeValue;
                                                } else if (zoneState == 1) {
                                                    zoneSection = 3;
                                                } else if (zoneState == 2) {
                                                    zoneSection = 2;
                                                    this.limitZoneState = 0;
                                                }
                                            } else if (limitTypeValue == 2) {
                                                zoneSection = 2;
                                                this.limitZoneState = 0;
                                            }
                                            // For type 5 a start sets sectionEntered and an end
                                            // clears it; a continuation seen without a prior start
                                            // is reported as a start.
                                            if (typeValue == 5) {
                                                int section = zoneSection;
                                                if (section == 1) {
                                                    sectionEntered = 1;
                                                } else if (section == 2) {
                                                    sectionEntered = 0;
                                                } else if (section == 3 && sectionEntered == 0) {
                                                    zoneSection = 1;
                                                }
                                            }
                                            // Within 50 m the camera counts as passed: section
                                            // tracking opens, restarts or closes by zone and limit
                                            // kind. nearest goes back to the radius, so unless
                                            // another camera is closer the alert clears on this
                                            // fix.
                                            if (camDistanceValue <= 50.0) {
                                                state[1] = 1;
                                                if (typeValue == 5) {
                                                    sectionLimit = limit;
                                                    if (zone != 1.0 && zone != 3.0) {
                                                        if (zone == 2.0) {
                                                            resetAvtodoria();
                                                            avtodoriaTracking = false;
                                                            avtodoriaZone = false;
                                                        }
                                                    } else {
                                                        if (avtodoriaTracking) {
                                                            avtodoriaRestart = true;
                                                        } else {
                                                            avtodoriaTracking = true;
                                                        }
                                                        avtodoriaZone = true;
                                                    }
                                                }
                                                int currentLimitType = limitType;
                                                if (currentLimitType == 1) {
                                                    if (avtouraganActive) {
                                                        avtouraganRestart = true;
                                                    } else {
                                                        avtouraganActive = true;
                                                    }
                                                } else if (currentLimitType == 2) {
                                                    resetAvtouragan();
                                                    avtouraganActive = false;
                                                }
                                                nearest = distancealarm;
                                            } else {
                                                nearest = camDistanceValue;
                                            }
                                        }
                                    }
                                }
                            } else if (state[1] == 1 && camDistance > distancealarm) {
                                state[1] = 0;
                            }
                        }
                    }
                    if (displayCameraInfo) {
                        // An alert shows when some qualifying camera is inside the radius. In yard
                        // mode metres are multiplied by 10000 / 9144, so 300 m shows as 328.
                        if (nearest < distancealarm) {
                            cameraCleared = false;
                            if (!edizmerenia) {
                                distanceText.setText(String.valueOf(Math.round(nearest)));
                                unitsZn.setText(getResources().getString(R.string.metr));
                            } else {
                                distanceText.setText(String.valueOf(Math.round(nearest * 10000.0 / 9144.0)));
                                unitsZn.setText(getResources().getString(R.string.yard));
                            }
                            double currentSpeed = speedMain;
                            double limit = cameraLimit;
                            TextView view = speed;
                            if (limit != 0.0) {
                                if (currentSpeed > limit) {
                                    view.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_speed_over_limit));
                                } else {
                                    view.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_text_normal));
                                }
                            }
                            int speedNow = speedMain;
                            // Speech is used when the engine is ready and voice alerts are on;
                            // otherwise beeps, with the first one forced on the first call.
                            if (speedNow >= speedDelta) {
                                if (ttsReady & statusVoiceNotification) {
                                    speakCamera(speedNow, cameraType, cameraLimit, limitType, zoneSection);
                                } else {
                                    beepAlert(true, 1, speedNow, cameraLimit);
                                }
                            }
                            // The sign is redrawn only when the alerting camera's limit or type
                            // differs from what is shown.
                            if (limitShown && (cameraLimit != shownLimit || cameraType != shownType)) {
                                limitShown = false;
                            }
                            if (!limitShown) {
                                if (Locale.getDefault().toString().equals("")) {
                                    drawSpeedometerRectangle(cameraLimit);
                                } else {
                                    drawSpeedometer(cameraLimit);
                                }
                                if (cameraType == 10) {
                                    signalImage.setImageResource(R.drawable.sign_redlight);
                                } else {
                                    signalImage.setImageResource(R.drawable.sign_empty);
                                }
                                limitShown = true;
                                shownLimit = cameraLimit;
                                shownType = cameraType;
                            }
                        } else if (!cameraCleared) {
                            maxBearingDiff = 25.0F;
                            minBearingDiff = -25.0F;
                            alarm = false;
                            cameraCleared = true;
                            distanceText.setText("");
                            unitsZn.setText("");
                            if (limitShown) {
                                if (Locale.getDefault().toString().equals("")) {
                                    drawSpeedometerRectangle(0);
                                } else {
                                    drawSpeedometer(0);
                                }
                                signalImage.setImageResource(R.drawable.sign_empty);
                                limitShown = false;
                                shownLimit = 0;
                                shownType = 0;
                            }
                            if (announceState != 0) {
                                announceState = 0;
                                announceText = "";
                            }
                            if (beepCount != 0) {
                                beepCount = 0;
                                nextBeepAt = 0;
                            }
                            speed.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_text_normal));
                        }
                    }
                    // Section averages advance once per fix, and only while nearby cameras exist;
                    // a pending restart clears the totals first so the current fix becomes the new
                    // start.
                    if (avtodoriaTracking) {
                        if (avtodoriaRestart) {
                            avtodoriaRestart = false;
                            startlatA = 0.0;
                            startlonA = 0.0;
                            latA = 0.0;
                            lonA = 0.0;
                            distanceA = 0.0;
                            timeA = 0.0;
                            speedA = 0.0;
                            startA = 0L;
                            updateAvtodoriaSpeed();
                        } else {
                            updateAvtodoriaSpeed();
                        }
                    }
                    if (avtouraganActive) {
                        if (avtouraganRestart) {
                            restartAvtouragan();
                        } else {
                            updateAvtouraganSpeed();
                        }
                    }
                }
            }
        }
    }

    /**
     * State 0 builds one message for the camera and queues it for speech (mode 1 is QUEUE_ADD),
     * then moves to state 1; later calls beep through beepAlert from call 3, but only while
     * nothing is being spoken. A limit kind above 0 takes priority over the type in choosing the
     * message, and a non-zero limit is appended after the message.
     */
    public final void speakCamera(int currentSpeed, int type, int limit, int limitKind, int section) {
        int state = announceState;
        if (state == 0) {
            if (!ttsCheckStarted) {
                ttsCheckStarted = true;
                // A check thread is started once per activity; it receives the activity with code
                // 5.
                new Thread(new u8(this, 5)).start();
            }
            announceState = 1;
            if (limitKind > 0) {
                if (section == 1) {
                    announceText = getResources().getString(R.string.marker_stac_mmkss_start);
                } else if (section == 2) {
                    announceText = getResources().getString(R.string.marker_stac_mmkss_end);
                } else if (section == 3) {
                    announceText = getResources().getString(R.string.marker_stac_mmkss_continuation);
                }
            } else if (type == 10) {
                announceText = getResources().getString(R.string.marker_stac_svetofor);
            } else if (type >= 1 && type <= 19) {
                if (type == 5) {
                    if (section == 1) {
                        announceText = getResources().getString(R.string.marker_stac_mmkss_avtodor_start);
                    } else if (section == 2) {
                        announceText = getResources().getString(R.string.marker_stac_mmkss_avtodor_end);
                    } else if (section == 3) {
                        announceText = getResources().getString(R.string.marker_stac_mmkss_avtodor_continuation);
                    } else {
                        announceText = getResources().getString(R.string.marker_stac_mmkss_avtodor);
                    }
                } else if (type == 9) {
                    announceText = getResources().getString(R.string.marker_stac_post);
                } else {
                    announceText = getResources().getString(R.string.marker_stac_camera);
                }
            } else if (type == 30) {
                announceText = getResources().getString(R.string.marker_mobile_camera);
            } else if (type == 40) {
                announceText = getResources().getString(R.string.marker_mobile_dps);
            } else if (type == 45) {
                announceText = getResources().getString(R.string.marker_mobile_zona);
            }
            if (limit != 0) {
                announceText = announceText + ". " + getResources().getString(R.string.speed) + " " + limit;
            }
            tts.setSpeechRate(1.0F);
            tts.setPitch(1.0F);
            // When the bound engine list does not include the Google engine, a UI-thread runnable
            // is posted before speaking.
            if (!tts.getEngines().toString().contains("com.google.android.tts")) {
                runOnUiThread(new ed(this, 2));
            }
            tts.speak(announceText, 1, null, "");
        } else if (state == 1 && !ttsSpeaking) {
            beepAlert(false, 3, currentSpeed, limit);
        }
    }

    public final void playSignalSound() {
        if (soundLoaded && statusVoiceNotification) {
            new Thread(new androidx.appcompat.widget.a1(this, 5)).start();
        }
    }

    /**
     * The first call jumps to the fix at currentZoom, ignoring zoom. Later calls animate to the
     * fix with bearing and zoom, and any call made while an animation runs is dropped rather than
     * queued.
     */
    public final void moveCamera(LatLng position, float cameraBearing, float zoom) {
        GoogleMap googleMap = map;
        if (googleMap != null) {
            try {
                if (cameraMoveCount == 0) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, currentZoom));
                    cameraMoveCount++;
                } else {
                    // ignore bearing jitter of up to two degrees
                    if (Math.abs(lastCameraBearing - cameraBearing) > 2.0F) {
                        lastCameraBearing = cameraBearing;
                    } else {
                        // Small changes fall back to the fix-level lastBearing instead of the
                        // camera's own stored bearing.
                        cameraBearing = lastBearing;
                    }
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .bearing(cameraBearing).zoom(zoom).build());
                    if (!cameraAnimating) {
                        cameraAnimating = true;
                        map.animateCamera(update, cameraCallback);
                        cameraMoveCount++;
                    }
                }
            } catch (NullPointerException e) {}
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 101 comes back from the location-settings prompt: -1 (RESULT_OK) retries the
        // location start and 0 (RESULT_CANCELED) shows the permission dialog with type 1.
        if (requestCode == 101) {
            if (resultCode != -1) {
                if (resultCode == 0) {
                    showPermissionDialog(1);
                }
            } else {
                startLocationUpdates();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is built with it.
        setTheme(R.style.AppThemeYesActionBar);
        super.onCreate(savedInstanceState);
        MapsInitializer.initialize(getApplicationContext());
        // When the launcher starts a second instance on top of an existing task, this one finishes
        // at once and the existing screen stays.
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER")
                && getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN")) {
            finish();
            return;
        }
        setContentView(R.layout.main_activity);
        mainActivity = this;
        rootView = findViewById(R.id.mainLayout);
        // The map callback is requested only once per creation, and not after state was saved,
        // when fragment work is not allowed.
        if (!getSupportFragmentManager().isStateSaved() && !isFinishing() && map == null) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (fragment != null) {
                fragment.getMapAsync(new MapReadyCallback(this));
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainLayout), new com.google.firebase.f());
        // Window flag 128 keeps the screen on while this screen is visible.
        getWindow().addFlags(128);
        progressBar = findViewById(R.id.progressBar);
        (loadingDialog = new ProgressDialog(mainActivity)).setMessage(getResources().getString(R.string.loading_ads));
        MobileAds.initialize(this, new androidx.media3.container.b(9));
        if (Locale.getDefault().toString().equals("")) {
            localeMatched = true;
        }
        new Thread(new MainActivityInitializer(this)).start();
        new Thread(new FirebaseInitTask(this)).start();
        new Thread(new DynamicLinkRunnable(this)).start();
        mainServerUrl = getResources().getString(R.string.main_server_url);
        secondServerUrl = getResources().getString(R.string.second_server_url);
        String country = mainActivity.getResources().getConfiguration().locale.getCountry();
        // these countries use the second server first
        String server;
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
                server = secondServerUrl;
                break;
            default:
                server = mainServerUrl;
                break;
        }
        // The chosen server becomes primary and the other the reserve, and currentUrl starts on
        // the primary.
        if (server.equals(secondServerUrl)) {
            primaryUrl = secondServerUrl;
            reserveUrl = mainServerUrl;
            belongServer = "";
        } else {
            primaryUrl = mainServerUrl;
            reserveUrl = secondServerUrl;
            belongServer = "regru";
        }
        currentUrl = primaryUrl;
        radarBase = findViewById(R.id.radarImageView);
        radarOverlay = findViewById(R.id.radarPointImageView);
        new Thread(new RadarLayoutRunnable(this)).start();
        new Thread(new FirstOpenRunnable(this)).start();
    }

    @Override
    public final void onDestroy() {
        // The billing connection is ended only when ready and then dropped; ads, speech, the media
        // player and the sound pool are released after super.onDestroy.
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
        super.onDestroy();
        BannerAdView adView = this.mAdView;
        if (adView != null) {
            adView.destroy();
        }
        InterstitialAd interstitialAd = mInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
        TextToSpeech speech = this.tts;
        if (speech != null) {
            speech.stop();
            this.tts.shutdown();
        }
        if (this.mp != null) {
            this.mp.release();
            this.mp = null;
        }
        if (this.soundPool != null) {
            this.soundPool.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing updates and clearing the flag lets startLocationUpdates request them again
        // after the activity returns.
        if (locationRequested) {
            FusedLocationProviderClient client = this.mFusedLocationClient;
            if (client != null) {
                client.removeLocationUpdates(locationCallback);
                locationRequested = false;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Either the fine or the coarse result being 0 (granted) is enough. A denial with a
            // rationale shows the retry dialog (type 2); without one, a dialog about the permanent
            // denial.
            if (grantResults.length > 0 && (grantResults[0] == 0 || (grantResults.length > 1 && grantResults[1] == 0))) {
                startLocationUpdates();
            } else if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                showPermissionDialog(2);
            } else if (!mainActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(R.string.standart_alert_title).setMessage(R.string.permission_gps_never_ask_again)
                        .setPositiveButton(R.string.ok_button_text, new MainDialogClickListener(this, 0));
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == -1 && Build.VERSION.SDK_INT >= 33
                && !mainActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(R.string.permission_required).setMessage(R.string.permission_notifi_never_ask_again)
                    .setPositiveButton(R.string.ok_button_text, new NotificationSettingsClickListener(this))
                    .setNegativeButton(R.string.cancel_button_text, new SwitchDialogClickListener(0));
            builder.create().show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("onresumes", "");
        // Settings load on a new thread at every resume. The deep-link ids are kept only while
        // their open flag is still pending.
        if (!ttsInitialized) {
            initTextToSpeech();
        }
        if (!openFeed) {
            repostId = "";
        }
        if (!openComment) {
            commentMessageId = "";
        }
        new Thread(new MainSettingsLoader(this)).start();
        // Coming back from a screen that set screenOpened, a non-premium user with ads not blocked
        // goes through openScreenWithAd with "empty", which may show the loading dialog and opens
        // no screen.
        if (screenOpened) {
            screenOpened = false;
            if (subscriptionChecked && !premium && !adsBlocked) {
                if (localeMatched) {
                    openScreenWithAd("empty");
                } else {
                    openScreenWithAd("empty");
                }
            }
        }
    }

    /**
     * A disconnect marks billing as checked and unavailable, so ads may start and pay screens stay
     * closed. A setup response of 0 queries subscriptions through PurchaseQueryListener; any other
     * code leaves subscriptionChecked unchanged.
     */
    public final void startBilling() {
        (billingClient = BillingClient.newBuilder(mainActivity).enablePendingPurchases()
                .setListener(new android.support.v4.media.d(8)).build())
                .startConnection(new BillingClientStateListener() {
            @Override
            public final void onBillingServiceDisconnected() {
                MainActivity activity = MainActivity.this;
                activity.subscriptionChecked = true;
                activity.billingUnavailable = true;
            }

            @Override
            public final void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == 0) {
                    MainActivity activity = MainActivity.this;
                    try {
                        activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                                new PurchaseQueryListener(activity));
                    } catch (NullPointerException e) {
                        activity.subscriptionChecked = true;
                    }
                }
            }
        });
    }

    /**
     * Paints the radar base: background, car icon near the bottom centre, two lines from the top
     * corners to the car, rings at 250, 500, 750 and 1000 m, and an accent ring at the alarm
     * radius. For a 600 by 1000 view the car is 52 by 71 px and carY is 919, so radarScale is
     * about 1.197 m per pixel and a 190 m alarm ring has a radius of about 156 px.
     */
    public final void drawRadar(int width, int height, int alarmDistance) {
        this.radarWidth = width;
        this.radarHeight = height;
        radarReady = true;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        radarBase.setImageBitmap(bitmap);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setFilterBitmap(true);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.color_radar_background));
        canvas.drawPaint(backgroundPaint);
        // The icon sizes follow the longer side, so the car keeps its proportions in both
        // orientations.
        if (height > width) {
            carHeight = height / 14;
            carWidth = height / 19;
            edgeMarkHeight = height / 27;
            edgeMarkWidth = height / 35;
        } else {
            carHeight = width / 15;
            carWidth = width / 20;
            edgeMarkHeight = width / 27;
            edgeMarkWidth = width / 35;
        }
        this.carY = height - carHeight - 10;
        carX = width / 2 - carWidth / 2;
        Bitmap car = Bitmap.createScaledBitmap(this.carBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_car),
                carWidth, carHeight, true);
        Paint carPaint = new Paint();
        carPaint.setFilterBitmap(true);
        carPaint.setAntiAlias(true);
        canvas.drawBitmap(car, carX, this.carY, carPaint);
        Paint linePaint = new Paint();
        linePaint.setFilterBitmap(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.color_text_normal));
        linePaint.setStrokeWidth(3.0F);
        Paint.Style style = Paint.Style.STROKE;
        linePaint.setStyle(style);
        Paint alarmPaint = new Paint();
        alarmPaint.setFilterBitmap(true);
        alarmPaint.setAntiAlias(true);
        alarmPaint.setColor(getResources().getColor(R.color.colorAccent));
        alarmPaint.setStrokeWidth(3.0F);
        alarmPaint.setStyle(style);
        float widthValue = width;
        float centerX = widthValue / 2.0F;
        canvas.drawLine(0.0F, 0.0F, Math.round(centerX), this.carY, linePaint);
        canvas.drawLine(widthValue, 0.0F, Math.round(centerX), this.carY, linePaint);
        int bottom = this.carY;
        // the radar shows 1100 metres over the height up to the car
        canvas.drawCircle(centerX, bottom, (float) ((alarmDistance - 3) / (radarScale = 1100.0 / bottom)), alarmPaint);
        // The rings must be drawn after radarScale is set in the alarm-circle call above, since
        // they divide by it.
        canvas.drawCircle(centerX, this.carY, (float) (250.0 / radarScale), linePaint);
        canvas.drawCircle(centerX, this.carY, (float) (500.0 / radarScale), linePaint);
        canvas.drawCircle(centerX, this.carY, (float) (750.0 / radarScale), linePaint);
        canvas.drawCircle(centerX, this.carY, (float) (1000.0 / radarScale), linePaint);
        Paint textPaint = new Paint();
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40.0F);
        textPaint.setColor(-1);
        String suffix;
        if (!Locale.getDefault().toString().equals("") && !Locale.getDefault().toString().equals("")) {
            suffix = "";
        } else {
            suffix = "";
        }
        String label250 = "250".concat(suffix);
        // Labels sit 10 px above each ring; the 1000 label starts 10 px further left for its extra
        // digit.
        float labelX = centerX - 49.0F;
        canvas.drawText(label250, labelX, (float) (this.carY - 250.0 / radarScale) - 10.0F, textPaint);
        canvas.drawText("500".concat(suffix), labelX, (float) (this.carY - 500.0 / radarScale) - 10.0F, textPaint);
        canvas.drawText("750".concat(suffix), labelX, (float) (this.carY - 750.0 / radarScale) - 10.0F, textPaint);
        canvas.drawText("1000".concat(suffix), centerX - 59.0F, (float) (this.carY - 1000.0 / radarScale) - 10.0F, textPaint);
    }

    /**
     * Closes the section-A zone as well, so type 5 cameras with zone 2 no longer raise the alarm
     * until a new zone opens.
     */
    public void removeAvtodoriaClick(View view) {
        resetAvtodoria();
        avtodoriaZone = false;
    }

    public void removeAvtouraganClick(View view) {
        resetAvtouragan();
    }

    /**
     * Places a camera on the radar from its distance and its bearing relative to the heading. For
     * 600 m at 30 degrees right with 1.2 m per pixel: 500 px out, 250 px right of centre and 433
     * px above carY. Inside the radar, only points above carY are drawn, in the accent colour
     * within the alarm radius; outside it, a rotated mark is drawn on the left, top or right
     * border.
     */
    public final void drawCameraMarker(float currentBearing, float direction, int cameraDistance) {
        Paint farPaint = new Paint();
        farPaint.setColor(getResources().getColor(R.color.color_text_normal));
        farPaint.setFilterBitmap(true);
        farPaint.setAntiAlias(true);
        Paint nearPaint = new Paint();
        nearPaint.setFilterBitmap(true);
        nearPaint.setAntiAlias(true);
        nearPaint.setColor(getResources().getColor(R.color.colorAccent));
        double scaledDistance = Math.round(cameraDistance / radarScale);
        double angle = Math.toRadians(Math.round(direction - currentBearing));
        float dx = Math.round((float) Math.sin(angle) * scaledDistance);
        // cos is even, so taking the absolute angle changes nothing; a camera behind the car gives
        // a negative dy and lands below carY.
        float dy = Math.round((float) Math.cos(Math.abs(angle)) * scaledDistance);
        float x = Math.round(this.radarWidth / 2.0F + dx);
        float y = Math.round(carY - dy);
        pointerX = Math.round(x);
        pointerY = Math.round(y);
        int width = this.radarWidth;
        if (!(x > width) && !(x < 0.0F) && !(y > this.radarHeight) && !(y < 0.0F)) {
            if (y < carY) {
                if (cameraDistance <= distancealarm) {
                    radarCanvas.drawCircle(x, y, 16.0F, nearPaint);
                } else {
                    radarCanvas.drawCircle(x, y, 16.0F, farPaint);
                }
            }
        } else {
            // camera outside the radar: draw a mark on the edge pointing to it
            if (x < 0.0F) {
                edgeSide = 1;
                pointerX = 0;
            } else if (x > width) {
                edgeSide = 3;
                pointerX = width - (edgeMarkWidth + 1);
            }
            // Top and bottom overrule left and right when a point is outside both ways.
            if (y < 0.0F) {
                edgeSide = 2;
                pointerY = 0;
            } else {
                int height = this.radarHeight;
                if (y > height) {
                    edgeSide = 0;
                    height -= 10;
                    pointerY = height;
                }
            }
            // cornerAngle is the angle of the line from the bottom centre to a top corner (about
            // 73 degrees for 600 by 1000), and topAngle is what is left of 180 between the two
            // corner lines.
            float cornerAngle = (float) Math.toDegrees(Math.atan(this.radarHeight / (width / 2.0F)));
            float topAngle = 180.0F - 2.0F * cornerAngle;
            int side = edgeSide;
            if (side == 1) {
                // On the left border the angle falls from cornerAngle at the top to 0 at carY; the
                // mark is shifted right by the angle / 3.6 px.
                offsetX = (int) ((edgeAngle = cornerAngle - pointerY / (carY / 100.0F) * (cornerAngle / 100.0F)) / 3.6);
            } else if (side == 2) {
                // On the top border the angle rises from cornerAngle at the left to cornerAngle +
                // topAngle at the right, and the mark is shifted down by its distance from 90
                // degrees / 2.8 px.
                offsetY = (int) (Math.abs((edgeAngle = pointerX / (this.radarWidth / 100.0F) * (topAngle / 100.0F) + cornerAngle) - 45.0F - 45.0F) / 2.8);
            } else if (side == 3) {
                float rightStart = topAngle + cornerAngle;
                // On the right border the angle runs up from topAngle + cornerAngle over the
                // border's height, and the mark is shifted left by the part beyond that start /
                // 2.3 px.
                offsetX = (int) (((edgeAngle = pointerY / (carY / 100.0F) * (cornerAngle / 100.0F) + rightStart) - rightStart) / 2.3);
            }
            if (edgeSide != 0) {
                scaledEdgeMark = Bitmap.createScaledBitmap(this.carBitmap, edgeMarkWidth, edgeMarkHeight, true);
                Matrix matrix = new Matrix();
                // The car bitmap, scaled to the edge-mark size, is rotated by the angle plus 270
                // degrees so it turns along with its position on the border.
                matrix.preRotate(edgeAngle + 270.0F);
                rotatedEdgeMark = Bitmap.createBitmap(scaledEdgeMark, 0, 0, edgeMarkWidth, edgeMarkHeight, matrix, true);
                Paint markPaint = new Paint();
                markPaint.setFilterBitmap(true);
                markPaint.setAntiAlias(true);
                radarCanvas.drawBitmap(rotatedEdgeMark, pointerX - offsetX, pointerY - offsetY, markPaint);
            }
        }
    }

    /**
     * kind 1 is section B, kind 2 section A, and each has its own stored digit class; any other
     * kind starts from 0 and stores nothing. The width changes only when the digit class of value
     * changes, and section A uses its own dimensions.
     */
    public final void updateSpeedTextWidth(double value, TextView view, int kind) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int widthState;
        if (kind == 1) {
            widthState = this.avtouraganWidthState;
        } else if (kind == 2) {
            widthState = avtodoriaWidthState;
        } else {
            widthState = 0;
        }
        if (params != null) {
            if (value < 10.0) {
                if (widthState != 1) {
                    if (kind == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_1_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_1);
                    }
                    view.setLayoutParams(params);
                    widthState = 1;
                }
            } else {
                int digits;
                if (value < 100.0) {
                    digits = 10;
                    if (widthState != 10) {
                        if (kind == 2) {
                            params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_10_avtodor);
                        } else {
                            params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_10);
                        }
                        view.setLayoutParams(params);
                        widthState = digits;
                    }
                } else {
                    digits = 100;
                    if (widthState != 100) {
                        if (kind == 2) {
                            params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_100_avtodor);
                        } else {
                            params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_100);
                        }
                        view.setLayoutParams(params);
                        widthState = digits;
                    }
                }
            }
        }
        if (kind == 1) {
            this.avtouraganWidthState = widthState;
        } else if (kind == 2) {
            avtodoriaWidthState = widthState;
        }
    }

    public final void showInternetError() {
        if (isFinishing()) {
            return;
        }
        // The notice is skipped when the server notice is already up, but the follow-up task is
        // posted after 5 s in both cases.
        if (!serverErrorShown) {
            internetErrorShown = true;
            informations(getString(R.string.toast_server_unavailable));
        }
        delayHandler.postDelayed(new com.google.firebase.messaging.o(this, 4), 5000L);
    }

    public final void checkLocationSettings() {
        // The flag is set before the asynchronous check; the result goes to a b0 listener holding
        // this activity.
        settingsCheckStarted = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
                .addOnCompleteListener(new androidx.media3.common.b0(this, 4));
    }

    public final void removeBanner() {
        // The banner and its container are destroyed, hidden, disabled and emptied, so nothing
        // else in the ad area takes space.
        if (!mainActivity.isFinishing() && mAdView != null) {
            LinearLayout layout = findViewById(R.id.adsmain);
            mAdView.destroy();
            mAdView.setVisibility(8);
            mAdView.setEnabled(false);
            mAdView.removeAllViews();
            layout.setVisibility(8);
            layout.setEnabled(false);
            layout.removeAllViews();
        }
    }

    public final void playClickSound() {
        if (soundLoaded && statusVoiceNotification) {
            new Thread(new androidx.media3.exoplayer.video.spherical.b(this, 7)).start();
        }
    }

    /**
     * Adds the user's flat, centre-anchored marker on the first call, moves it on later calls, and
     * turns it to the current bearing each time.
     */
    public final void showMyMarker() {
        if (map != null) {
            LatLng myCoordinates = new LatLng(latGPS, lonGPS);
            if (!myMarkerAdded) {
                myMarkerAdded = true;
                myMarker = map.addMarker(new MarkerOptions().position(myCoordinates)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_my_position)).flat(true).anchor(0.5F, 0.5F));
            } else {
                myMarker.setPosition(myCoordinates);
            }
            myMarker.setRotation(bearing);
        }
    }

    /**
     * The fixed-camera group (1, 3, 4, 6, 7, 8, 12, 13, 14, 16, 17, 18, 26), types 5, 10 and 11,
     * the mobile types 30 and 31, and the patrol types 40 and 41 depend on markerEnabled; type 9
     * depends on speedControlMarkers. Any other type gets no marker.
     */
    public final void addCameraMarker(LatLng position, int typeElement) {
        if (typeElement == 26 || typeElement == 1 || typeElement == 3 || typeElement == 4 || typeElement == 6
                || typeElement == 7 || typeElement == 8 || typeElement == 12 || typeElement == 13 || typeElement == 14
                || typeElement == 16 || typeElement == 17 || typeElement == 18) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_stac_camera))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_fixed_camera)));
            }
        } else if (typeElement == 5) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_stac_avtodoria))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_fixed_camera)));
            }
        } else if (typeElement == 9) {
            if (speedControlMarkers) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_stac_post))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_fixed_camera)));
            }
        } else if (typeElement == 10) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_stac_svetofor))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_fixed_camera)));
            }
        } else if (typeElement == 11) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_stac_avtouragan))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_fixed_camera)));
            }
        } else if (typeElement == 30) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_mobile_camera))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_mobile_camera)));
            }
        } else if (typeElement == 31) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_mobile_camera))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_mobile_camera)));
            }
        } else if (typeElement == 40) {
            if (markerEnabled) {
                addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_mobile_dps))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_patrol)));
            }
        } else if (typeElement == 41 && markerEnabled) {
            addMarkerOnMain(new MarkerOptions().position(position).title(getResources().getString(R.string.marker_mobile_dps))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_patrol)));
        }
    }

    /**
     * Sends the first-open registration at most once per activity, guarded by firstOpenSent, and
     * the response goes to MainRequestCallback.
     */
    public final class FirstOpenSender {
        public final okhttp3.OkHttpClient client = ApiClient.client;
        public final MainActivity activity = MainActivity.this;

        public void sendFirstOpen() {
            if (!outerActivity().firstOpenSent) {
                outerActivity().firstOpenSent = true;
                okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
                bodyBuilder.setType(okhttp3.MultipartBody.FORM);
                long deviceNumber = UserIdProvider.getDeviceNumber(outerActivity().getContentResolver());
                // reg_id is derived arithmetically from the base number and the device number
                // supplied by UserIdProvider.
                bodyBuilder.addFormDataPart("reg_id", String.valueOf((UserIdProvider.getBaseNumber() + deviceNumber + 777L) * 12L + 1000000L));
                bodyBuilder.addFormDataPart("platform", outerActivity().getResources().getString(R.string.application_platform));
                bodyBuilder.addFormDataPart("os_version", UserIdProvider.getOsVersion());
                bodyBuilder.addFormDataPart("app_name", outerActivity().getResources().getString(R.string.application_name));
                bodyBuilder.addFormDataPart("app_version", outerActivity().getResources().getString(R.string.application_version));
                bodyBuilder.addFormDataPart("app_build", outerActivity().getResources().getString(R.string.application_build));
                bodyBuilder.addFormDataPart("belong_server", outerActivity().belongServer);
                bodyBuilder.addFormDataPart("server_repeat", "");
                okhttp3.MultipartBody body = bodyBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                // The request is built from currentUrl, the script path and the form body, so it
                // goes to whichever server is current at send time.
                okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), outerActivity().currentUrl,
                        "users/first_open.php", requestBuilder, body);
                client.newCall(request).enqueue(new MainRequestCallback(this));
            }
        }

        private MainActivity outerActivity() {
            return MainActivity.this;
        }
    }

    public final class MarkerCreator {
        public final MainActivity owner = MainActivity.this;
        public final okhttp3.OkHttpClient client = ApiClient.client;

        /**
         * At most one marker creation per activity while markerCreateStarted is false;
         * MarkerCreateCallback keeps the type and coordinates so they can be resent.
         */
        public void sendMarkerCreate(String markerType, String latitude, String longitude) {
            if (!outerActivity().markerCreateStarted) {
                outerActivity().markerCreateStarted = true;
                okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
                bodyBuilder.setType(okhttp3.MultipartBody.FORM);
                bodyBuilder.addFormDataPart("user_id", MainActivity.getUserId(outerActivity()));
                bodyBuilder.addFormDataPart("pos_type", markerType);
                bodyBuilder.addFormDataPart("pos_lat", latitude);
                bodyBuilder.addFormDataPart("pos_lon", longitude);
                bodyBuilder.addFormDataPart("string_text", "");
                bodyBuilder.addFormDataPart("server_repeat", "");
                okhttp3.MultipartBody body = bodyBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), outerActivity().currentUrl,
                        "markers/create_marker.php", requestBuilder, body);
                client.newCall(request).enqueue(new MarkerCreateCallback(this, markerType, latitude, longitude));
            }
        }

        private MainActivity outerActivity() {
            return MainActivity.this;
        }
    }

    public final class MarkerLoader {
        public final MainActivity owner = MainActivity.this;
        public String lastResponse;
        public final okhttp3.OkHttpClient client = ApiClient.client;

        /**
         * Asks for markers inside a box around the position, with the current speed sent too. The
         * box is uneven: latitude 55.0 gives 54.68 to 55.38, and longitude -0.37 to +0.33.
         * markersLoading is set before sending, and MarkerListCallback handles the reply.
         */
        public void requestMarkers(double latitude, double longitude) {
            if (!outerActivity().markersLoadStarted) {
                outerActivity().markersLoadStarted = true;
                outerActivity().markersLoading = true;
                okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
                bodyBuilder.setType(okhttp3.MultipartBody.FORM);
                bodyBuilder.addFormDataPart("user_id", MainActivity.getUserId(outerActivity()));
                bodyBuilder.addFormDataPart("pos_lat_diap1", String.valueOf(latitude - 0.32));
                bodyBuilder.addFormDataPart("pos_lat_diap2", String.valueOf(latitude + 0.38));
                bodyBuilder.addFormDataPart("pos_lon_diap1", String.valueOf(longitude - 0.37));
                bodyBuilder.addFormDataPart("pos_lon_diap2", String.valueOf(longitude + 0.33));
                bodyBuilder.addFormDataPart("speed", String.valueOf(outerActivity().speedMain));
                okhttp3.MultipartBody body = bodyBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), outerActivity().currentUrl,
                        "markers/load_markers.php", requestBuilder, body);
                client.newCall(request).enqueue(new MarkerListCallback(this));
            }
        }

        private MainActivity outerActivity() {
            return MainActivity.this;
        }
    }

    public final class NotificationSender {
        public final okhttp3.OkHttpClient client = ApiClient.client;

        /**
         * Has no guard of its own, so each call posts one request; the reply goes to an
         * EmptyResponseCallback.
         */
        public void sendNotifiRequest() {
            okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
            bodyBuilder.setType(okhttp3.MultipartBody.FORM);
            MainActivity activity = outerActivity();
            bodyBuilder.addFormDataPart("user_id", MainActivity.getUserId(activity));
            bodyBuilder.addFormDataPart("notifi_type", "1");
            bodyBuilder.addFormDataPart("server_repeat", "");
            okhttp3.MultipartBody body = bodyBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.currentUrl, "users/ab_notifi.php",
                    requestBuilder, body);
            client.newCall(request).enqueue(new EmptyResponseCallback());
        }

        private MainActivity outerActivity() {
            return MainActivity.this;
        }
    }

    /**
     * Both classes hold only a reference to the shared OkHttp client from ApiClient.
     */
    public final class ApiCaller {
        public final okhttp3.OkHttpClient client = ApiClient.client;
    }

    public final class SpareApiCaller {
        public final okhttp3.OkHttpClient client = ApiClient.client;
    }
}
