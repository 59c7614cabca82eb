/*
 * Shows a full-screen, vertically flipped speed readout and warns the driver about nearby speed
 * cameras fetched from a server. onResume sets up high-accuracy location requests once per second
 * and checks the device's location settings, and permission and settings results loop back through
 * checkLocationPermission until updates can start. updateSpeed works on currentLocation: it
 * converts the speed, fetches camera markers through MarkerLoader, keeps a 5 km list of relevant
 * cameras around an origin that moves after about 3.8 km of travel, and picks the nearest camera
 * ahead within alarmDistance. For that camera it shows the distance and a limit sign, then either
 * speaks a description once and beeps while speeding, or only beeps. cameraPoints, alertsEnabled,
 * currentLocation and ttsReady are read here but assigned outside these methods.
 */
package police.speed.gps.antiradar;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.impl.i8;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;
import police.speed.gps.antiradar.service.UserIdProvider;

public class HudActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Base URL picked in onCreate from the "server" extra; it stays null if the extra is neither 1
     * nor 2.
     */
    public String serverUrl;
    public FusedLocationProviderClient mFusedLocationClient;
    public HudLocationCallback mLocationCallback;
    public LocationRequest mLocationRequest;
    public Location currentLocation;
    public LocationSettingsRequest mLocationSettingsRequest;
    public TextView speedText, distanceText, unitText;
    public Button closeButton, mirrorButton;
    public int speedKmh;

    public View rootView;
    /**
     * Starts true to match the scaleY of -1 that onCreate applies to the readout views; the mirror
     * button toggles both together.
     */
    public boolean mirrored = true;
    public ImageView speedSignView, typeSignView;
    /**
     * buttonsCounter counts location updates while the buttons are visible, and beepCount and
     * nextBeepAt drive the beep schedule in handleSpeedAlert.
     */
    public int lastSignSpeed, lastSignType, buttonsCounter, beepCount, nextBeepAt;
    /**
     * locationUpdatesActive stops checkLocationPermission from requesting updates twice; onPause
     * clears it after removing updates.
     */
    public boolean buttonsShown, locationUpdatesActive, signShown;
    /**
     * alarmDistance is the alert radius in meters (default 250, replaced from the intent). The
     * camera fields hold values copied from the nearest alerting camera row.
     */
    public int alarmDistance = 250, cameraType, cameraFlag, cameraSubtype, previousSubtype, lastSubtype;
    public boolean hasNearbyCameras, alertsEnabled, imperialUnits, voiceEnabled;
    public HudActivity activity;
    public SoundPool soundPool;
    public MediaPlayer alarmPlayer;
    /**
     * alertClear makes the reset branch in updateSpeed run only once per exit from an alert.
     * speechPlaying suppresses beeps, and markersLoading blocks overlapping marker requests.
     */
    public boolean alertClear, speechPlaying, alertActive, ttsReady, markersLoading, markersRequested, hadMarkers;
    public int soundId, speechStage, speedLimit;
    /**
     * One row per entry of nearbyPoints: [0] is the last distance in meters, and [1] becomes 1
     * once the driver came within 50 m, then goes back to 0 beyond alarmDistance.
     */
    public int[][] zoneStatus;
    public long lastMarkerLoad;
    public boolean soundLoaded;
    public TextToSpeech tts;
    public String speechText;
    /**
     * Rows read by column: 0 type, 1 latitude, 2 longitude, 4 speed limit, 5 direction in degrees
     * (0 means any), 6 subtype, 7 flag. Column 9 is overwritten by updateSpeed to mark rows within
     * 5 km.
     */
    public double[][] cameraPoints;
    /**
     * Copies of columns 0 to 8 of the cameraPoints rows marked nearby in the last rebuild, indexed
     * in step with zoneStatus.
     */
    public double[][] nearbyPoints;

    // Approximate distance in meters between two coordinates (equirectangular projection)
    public static int distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // Degree differences become kilometers, with longitude scaled by the cosine of the mean
        // latitude. For example, 0.01° of latitude gives 1.11134 km, which returns 1111 m.
        double pow = Math.pow((lat1 - lat2) * 111.134, 2.0);
        return (int) Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319),
                2.0) + pow) * 1000.0);
    }

    /**
     * Draws a round sign in speedSignView. A speed of 0 shows the round_black drawable, and
     * multiples of 5 up to 130 are drawn on a 200×200 bitmap. Any other value only resizes the
     * view and leaves the old image in place.
     */
    public final void drawRoundSpeedSign(int speed) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speedSignView.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.sign_large);
        speedSignView.setLayoutParams(params);
        // Clears the sign; updateSpeed calls this with 0 when an alert ends.
        if (speed == 0) {
            speedSignView.setImageResource(R.drawable.round_black);
        } else if (speed % 5 == 0) {
            if (speed <= 130) {
                int textSize = 130;
                int xPos = 0;
                int yPos = 0;
                // Font size and text origin are chosen by digit count so the number fits inside
                // the white disc. For example, 60 is drawn at size 110 from (36,138), and 120 at
                // size 85 from (25,128).
                if (speed == 5) {
                    xPos = 63;
                    yPos = 145;
                } else if (speed >= 100) {
                    textSize = 85;
                    xPos = 25;
                    yPos = 128;
                } else if (speed < 100) {
                    textSize = 110;
                    xPos = 36;
                    yPos = 138;
                }
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The bitmap is attached before drawing, so the view shows whatever the canvas
                // draws into it below.
                speedSignView.setImageBitmap(bitmap);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.RedBlack));
                Paint paint1 = new Paint();
                paint1.setColor(getResources().getColor(R.color.White));
                paint1.setFilterBitmap(true);
                paint1.setAntiAlias(true);
                Paint paint2 = new Paint();
                paint2.setColor(Color.BLACK);
                paint2.setTextSize(textSize);
                paint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paint2.setFilterBitmap(true);
                paint2.setAntiAlias(true);
                // Draws an outer disc of radius 100 in RedBlack, then a white disc of radius 80
                // over it, which leaves a 20 px ring.
                canvas.drawCircle(100.0F, 100.0F, 100.0F, paint);
                canvas.drawCircle(100.0F, 100.0F, 80.0F, paint1);
                canvas.drawText(String.valueOf(speed), xPos, yPos, paint2);
            }
        }
    }

    /**
     * Draws a rectangular sign with "SPEED LIMIT" on a 200×240 bitmap for multiples of 5 up to 85.
     * The value 0 shows round_black, and any other value only resizes the view.
     */
    public final void drawLimitSign(int speed) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speedSignView.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.sign_rect_large);
        speedSignView.setLayoutParams(params);
        if (speed == 0) {
            speedSignView.setImageResource(R.drawable.round_black);
        } else if (speed % 5 == 0 && speed <= 85) {
            int textSize = 130;
            int xPos = 0;
            int yPos = 0;
            if (speed == 5) {
                xPos = 60;
                yPos = 215;
                textSize = 140;
            } else {
                xPos = 25;
                yPos = 210;
            }
            Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            speedSignView.setImageBitmap(bitmap);
            RectF rect = new RectF(0, 0, 200, 240);
            RectF rectfWidth5 = new RectF(5, 5, 195, 235);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            // No color is set, so the 5 px border uses Paint's default black.
            Paint paint1 = new Paint();
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(5);
            paint1.setFilterBitmap(true);
            paint1.setAntiAlias(true);
            Paint paint2 = new Paint();
            paint2.setColor(Color.BLACK);
            paint2.setTextSize(43);
            paint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint2.setFilterBitmap(true);
            paint2.setAntiAlias(true);
            Paint paint3 = new Paint();
            paint3.setColor(Color.BLACK);
            paint3.setTextSize(textSize);
            paint3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint3.setFilterBitmap(true);
            paint3.setAntiAlias(true);
            canvas.drawRoundRect(rect, 11, 11, paint);
            canvas.drawRoundRect(rectfWidth5, 10, 10, paint1);
            canvas.drawText("SPEED", 36, 47, paint2);
            canvas.drawText("LIMIT", 45, 90, paint2);
            canvas.drawText(String.valueOf(speed), xPos, yPos, paint3);
        }
    }

    /**
     * Handles request code 1 from checkLocationPermission. If either location permission is
     * granted, it retries so that updates start. If a rationale should be shown, it opens the
     * stage-2 dialog. Otherwise it shows a non-cancelable error dialog whose OK handling belongs
     * to OpenSettingsClickListener.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // grantResults follows the order of the request: index 0 is fine location and index 1
            // is coarse location, so either one is enough.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                checkLocationPermission();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog(2);
            } else if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.error).setMessage(R.string.permission_required)
                        .setPositiveButton(R.string.ok, new OpenSettingsClickListener(this));
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Starts location updates once either location permission is held; without one, it asks for
     * both under request code 1. It needs mLocationSettingsRequest, which onResume builds, so it
     * must run after onResume.
     */
    public final void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!locationUpdatesActive) {
                SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
                settingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(this, new androidx.media3.common.f1(this));
                // Set right after starting the check, not on success, so a second call before the
                // result arrives does not start another check.
                locationUpdatesActive = true;
            }
        } else if (!activity.isFinishing()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    /**
     * Shows a non-cancelable error dialog. The stage number goes to LocationDialogClickListener,
     * with 1 passed after a declined settings change and 2 after a refused permission.
     */
    public final void showPermissionDialog(int stage) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.error)
                    .setMessage(R.string.autodetecting2)
                    .setPositiveButton(R.string.ok, new LocationDialogClickListener(this, stage));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Request code 101 is the location-settings resolution. Acceptance re-runs the permission and
     * update path, and cancelling shows the stage-1 dialog.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                checkLocationPermission();
            } else if (resultCode == RESULT_CANCELED) {
                showPermissionDialog(1);
            }
        }
    }

    /**
     * Plays the loaded click at 12% volume only when SoundPool reports the sample loaded, then
     * finishes whether or not it played.
     */
    @Override
    public final void onBackPressed() {
        if (soundLoaded) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
        finish();
    }

    /**
     * Sets up a full-screen, always-on window, the sounds, the intent options, an optional TTS
     * engine, and the touch and button handlers. Location work starts later, in onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hud);
        activity = this;
        rootView = findViewById(R.id.hudroot);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        speedText = findViewById(R.id.speedKm);
        distanceText = findViewById(R.id.meterDistance);
        unitText = findViewById(R.id.unitDistance);
        closeButton = findViewById(R.id.buttclose);
        mirrorButton = findViewById(R.id.buttmirror);
        RelativeLayout touchLayer = findViewById(R.id.hudroot);
        speedSignView = findViewById(R.id.speedSign);
        typeSignView = findViewById(R.id.typeSign);
        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            // The load status is not checked, so soundLoaded becomes true on any load-complete
            // event.
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        soundId = soundPool.load(this, R.raw.hudon, 1);
        alarmPlayer = MediaPlayer.create(activity, R.raw.zzvonok);
        Intent intent = getIntent();
        int serverId = intent.getIntExtra("server", 1);
        if (serverId == 1){
            serverUrl = getResources().getString(R.string.serverurlgeo);
        } else if (serverId == 2) {
            serverUrl = getResources().getString(R.string.serverurlus);
        }

        alarmDistance = intent.getIntExtra("distancealarm", 250);
        // A "countstart" value of 1 (also the default) shows the introduction dialog.
        int count = intent.getIntExtra("countstart", 1);
        imperialUnits = intent.getBooleanExtra("edizmerenia", false);
        voiceEnabled = intent.getBooleanExtra("statusVoiceNotification", true);
        if (count == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = View.inflate(activity, R.layout.dialog_hud, null);
            ImageView imageView = dialogView.findViewById(R.id.info);
            builder.setView(dialogView);
            builder.setMessage(R.string.hudstartons).setPositiveButton(R.string.ok, new DismissDialogClickListener());
            imageView.setImageResource(R.drawable.hudons);
            builder.show();
        }
        if (!activity.isFinishing()) {
            PackageManager pm = getPackageManager();
            // getPackageInfo throws NameNotFoundException when the engine package is missing, so
            // tts stays null and the voice path needs ttsReady.
            try {
                pm.getPackageInfo("com.google.android.tts", 0);
                tts = new TextToSpeech(activity, new HudTtsInitListener(this), "com.google.android.tts");
            } catch (PackageManager.NameNotFoundException e) {
                // Google TTS engine is not installed: no voice alerts
            }
        }
        // A tap anywhere on the root toggles the close and mirror buttons; updateSpeed also hides
        // them after three location updates.
        touchLayer.setOnClickListener(v -> {
            if (buttonsShown) {
                closeButton.setVisibility(View.GONE);
                mirrorButton.setVisibility(View.GONE);
                buttonsShown = false;
            } else {
                closeButton.setVisibility(View.VISIBLE);
                mirrorButton.setVisibility(View.VISIBLE);
                buttonsShown = true;
            }
        });
        closeButton.setOnClickListener(v -> finish());

        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mirrored) {
                    mirrored = false;
                    speedText.setScaleY(1);
                    unitText.setScaleY(1);
                    distanceText.setScaleY(1);
                    speedSignView.setScaleY(1);
                    typeSignView.setScaleY(1);
                } else {
                    mirrored = true;
                    speedText.setScaleY(-1);
                    unitText.setScaleY(-1);
                    distanceText.setScaleY(-1);
                    speedSignView.setScaleY(-1);
                    typeSignView.setScaleY(-1);

                }
            }
        });
        // Applies the initial flip so the views match mirrored = true before the first toggle.
        speedText.setScaleY(-1);
        unitText.setScaleY(-1);
        distanceText.setScaleY(-1);
        speedSignView.setScaleY(-1);
        typeSignView.setScaleY(-1);
    }

    /**
     * Releases the TTS engine, alarm player and sound pool. alarmPlayer is nulled because
     * playAlarm checks it for null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (alarmPlayer != null) {
            alarmPlayer.release();
            alarmPlayer = null;
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Stops updates and clears the flag so that the next checkLocationPermission after resume
     * registers them again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (locationUpdatesActive && mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            locationUpdatesActive = false;
        }
    }


    /**
     * Rebuilds the client, callback and a one-second high-accuracy request on every resume, then
     * checks settings with an equivalent request. The completion listener receives this activity.
     */
    @Override
    public final void onResume() {
        super.onResume();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        mLocationCallback = new HudLocationCallback(this);
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder settingsBuilder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = settingsBuilder.build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new com.applovin.impl.sdk.ad.i(this));
    }

    /**
     * Skips the call while the alarm is already playing, so overlapping triggers do not stack;
     * playback runs on a new thread.
     */
    public final void playAlarm() {
        if (alarmPlayer != null && !alarmPlayer.isPlaying()){
            new Thread(new i8(this, 4)).start();
        }
    }

    /**
     * Counts calls, normally one per location update. The first beep comes at call signalInterval,
     * then at signalInterval + 4, then every 5 calls. For example, with an interval of 3, beeps
     * can fire at calls 3, 7, 12 and 17. Only the first beep with firstSignal=true ignores speed;
     * later ones need at least 20 and at least speedLimit, and a limit of 0 leaves only the 20
     * check.
     */
    public final void handleSpeedAlert(boolean firstSignal, int signalInterval, int currentSpeed, int speedLimit) {
        beepCount++;
        if (beepCount == signalInterval) {
            if (alarmPlayer != null) {
                alarmPlayer.setVolume(1.0f, 1.0f);
            }
            if (firstSignal) {
                playAlarm();
            } else if (currentSpeed >= 20 && currentSpeed >= speedLimit) {
                playAlarm();
            }
            // Sets the first repeat 4 calls after the first beep; later repeats step by 5 below.
            nextBeepAt = signalInterval + 4;
        } else if (beepCount == nextBeepAt) {
            if (currentSpeed >= 20 && currentSpeed >= speedLimit) {
                if (alarmPlayer != null) {
                    alarmPlayer.setVolume(0.8f, 0.8f);
                }
                playAlarm();
            }
            // Advances even when no beep was played, so the schedule keeps its 5-call rhythm.
            nextBeepAt += 5;
        }
    }

    /** a minus b in degrees, wrapped to [-180, 180). */
    static double angleDiff(double a, double b) {
        // Adding 540 before the second modulo makes negative remainders positive. For example,
        // a=10 and b=350 give -340, then 200, then 20.
        return ((a - b) % 360.0 + 540.0) % 360.0 - 180.0;
    }

    /**
     * Starts above the 3800 m threshold so the first update with alerts enabled builds the nearby
     * list.
     */
    public int distanceFromOrigin = 3801;
    public double originLat, originLng;
    /**
     * Half-width of the accepted heading cone in degrees. It widens to ±65 while an alert is
     * active and returns to ±25 when the alert clears.
     */
    public float maxAngle = 25.0f;
    public float minAngle = -25.0f;

    /**
     * Runs one step per location fix stored in currentLocation. Nothing happens while that fix is
     * null.
     */
    public final void updateSpeed() {
        if (currentLocation != null) {
            if (buttonsShown) {
                buttonsCounter++;
                if (buttonsCounter == 3) {
                    closeButton.setVisibility(View.GONE);
                    mirrorButton.setVisibility(View.GONE);
                    buttonsShown = false;
                    buttonsCounter = 0;
                }
            }
            // Rounds to 5 decimal places, about 1.1 m of latitude, before the values are used for
            // requests and distances.
            double lat = (double)Math.round(currentLocation.getLatitude() * 100000.0d) / 100000.0d;
            double lon = (double)Math.round(currentLocation.getLongitude() * 100000.0d) / 100000.0d;
            float bearing = currentLocation.getBearing();
            if(!imperialUnits) {
                // Converts m/s to km/h or to miles per hour (the mph value is also stored in
                // speedKmh). For example, 25 m/s gives 90 km/h, or 90000/1609 ≈ 55.9, which rounds
                // to 56 mph.
                speedKmh = Math.round((currentLocation.getSpeed() * 3600f) / 1000f);
            } else {
                speedKmh = Math.round((currentLocation.getSpeed() * 3600f) / 1609f);
            }
            speedText.setText(String.valueOf(speedKmh));
            // The first fix triggers exactly one marker request, tracked by markersRequested.
            if (!markersRequested && !activity.isFinishing()) {

                hadMarkers = true;
                markersRequested = true;
                new MarkerLoader().loadMarkers(lat, lon);
                lastMarkerLoad = System.currentTimeMillis();
            }


            long currentTime = System.currentTimeMillis();
            // Reloads markers every 300000 ms (5 min). The timestamp is reset even when a load is
            // still running, so that round is skipped rather than retried on the next fix.
            if (currentTime - lastMarkerLoad > 300000) {
                lastMarkerLoad = System.currentTimeMillis();
               if (hadMarkers) {
                    if (!markersLoading) {
                        new MarkerLoader().loadMarkers(lat, lon);
                    }
                }
            }
            if (alertsEnabled) {
                // Rebuild the list of nearby cameras once the driver has moved away from the last origin
                if (distanceFromOrigin > 3800) {
                    boolean allInitialized = true;
                    if (zoneStatus != null) {
                        for (int[] zone : zoneStatus) {
                            if (zone[1] == 1) {
                                allInitialized = false;
                            }
                            if (zone[0] < alarmDistance) {
                                allInitialized = false;
                            }
                        }
                    }
                    if (allInitialized) {
                        distanceFromOrigin = 0;
                        hasNearbyCameras = false;
                        originLat = lat;
                        originLng = lon;
                        int index = 0;
                        double[] subArr;
                        // cameraPoints must be non-null here. The filter keeps types strictly
                        // between 0 and 50 other than 2, 25 and 29, and marks each one within 5000
                        // m of the new origin in column 9.
                        for(int i = 0; i < cameraPoints.length; i++) {
                            subArr = cameraPoints[i];
                            double typeVal = subArr[0];
                            if (typeVal < 50.0d  && typeVal != 2.0d && typeVal != 25.0d && typeVal != 29.0d && typeVal != 0.0d && typeVal != 0.0d && typeVal != 0.0d && (typeVal > 0.0d | typeVal == 9.0d)) {
                                if (distanceMeters(lat, lon, subArr[1], subArr[2]) < 5000) {
                                    cameraPoints[i][9] = 1.0d;
                                    index++;
                                } else {
                                    cameraPoints[i][9] = 0.0d;
                                }
                            }
                        }
                        // Sized by the count from the first pass, and zoneStatus is reallocated
                        // with it, so all passed flags and distances start at 0.
                        nearbyPoints = new double[index][9];
                        zoneStatus = new int[index][2];
                        index = 0;
                        for (double[] cam : cameraPoints) {
                            if (cam[9] == 1.0d) {
                                nearbyPoints[index][0] = cam[0];
                                nearbyPoints[index][1] = cam[1];
                                nearbyPoints[index][2] = cam[2];
                                nearbyPoints[index][3] = cam[3];
                                nearbyPoints[index][4] = cam[4];
                                nearbyPoints[index][5] = cam[5];
                                nearbyPoints[index][6] = cam[6];
                                nearbyPoints[index][7] = cam[7];
                                nearbyPoints[index][8] = cam[8];
                                index++;
                            }
                        }
                        if (nearbyPoints.length != 0){
                            hasNearbyCameras = true;
                        }
                    }
                } else {
                    // Between rebuilds, this tracks how far the driver is from the origin of the
                    // current list.
                    distanceFromOrigin = distanceMeters(lat, lon, originLat, originLng);
                }

                if (hasNearbyCameras) {
                    // Starts at the alert radius, so only cameras closer than the best one so far
                    // are considered. For example, cameras at 180 m and then 120 m with a 250 m
                    // radius end at 120.
                    double minDistance = alarmDistance;
                    for (int i = 0; i < nearbyPoints.length; i++) {
                        zoneStatus[i][0] = distanceMeters(lat, lon, nearbyPoints[i][1], nearbyPoints[i][2]);
                        if (zoneStatus[i][0] < minDistance) {
                            double bearingDiff = angleDiff(nearbyPoints[i][5], bearing);
                            // The && binds looser than | and &, so the camera must not be passed
                            // yet, and it must either have direction 0 or lie within the current
                            // heading cone.
                            if (zoneStatus[i][1] == 0 && nearbyPoints[i][5] == 0.0 | bearingDiff >= minAngle & bearingDiff <= maxAngle) {
                                // For type 5, subtypes 1 and 3 raise an alert and subtype 2 does
                                // not. Every other type raises one. alertActive is not reset
                                // inside this loop.
                                if ((double) nearbyPoints[i][0] == 5.0) {
                                    if ((double) nearbyPoints[i][6] == 1.0) {
                                        alertActive = true;
                                    } else if ((double) nearbyPoints[i][6] == 2.0) {

                                    } else if ((double) nearbyPoints[i][6] == 3.0) {
                                        alertActive = true;
                                    }
                                } else alertActive = true;
                                if (alertActive) {
                                    maxAngle = 65.0f;
                                    minAngle = -65.0f;
                                    cameraType = (int) nearbyPoints[i][0];
                                    cameraFlag = (int) nearbyPoints[i][7];
                                    speedLimit = (int) nearbyPoints[i][4];
                                    cameraSubtype = (int) nearbyPoints[i][6];
                                    // Flag 1 turns the subtype into a sequence: the first hit
                                    // gives 1 and sets previousSubtype to 1, and later hits give
                                    // 3. Flag 2 forces subtype 2 and resets the sequence.
                                    if (cameraFlag == 1) {
                                        if (previousSubtype == 0) {
                                            cameraSubtype = 1;
                                            previousSubtype = cameraFlag;
                                        } else if (previousSubtype == 1) {
                                            cameraSubtype = 3;
                                        } else if (previousSubtype == 2) {
                                            cameraSubtype = 2;
                                            previousSubtype = 0;
                                        }
                                    } else if (cameraFlag == 2) {
                                        cameraSubtype = 2;
                                        previousSubtype = 0;
                                    }
                                    // For type 5, a subtype 3 seen after a subtype 2 (or before
                                    // any 1) is reported as 1.
                                    if (cameraType == 5) {
                                        if (cameraSubtype == 1) {
                                            lastSubtype = 1;
                                        } else if (cameraSubtype == 2) {
                                            lastSubtype = 0;
                                        } else if (cameraSubtype == 3 && lastSubtype == 0) {
                                            cameraSubtype = 1;
                                        }
                                    }
                                    // Within 50 m the camera counts as passed and minDistance goes
                                    // back to the radius, so it no longer wins. Otherwise its
                                    // distance becomes the new nearest.
                                    if (distanceMeters(lat, lon, nearbyPoints[i][1], nearbyPoints[i][2]) <= 50) {
                                        zoneStatus[i][1] = 1;
                                        minDistance = alarmDistance;
                                    } else minDistance = distanceMeters(lat, lon, nearbyPoints[i][1], nearbyPoints[i][2]);
                                }
                            }
                        } else {
                            if (zoneStatus[i][1] == 1 && zoneStatus[i][0] > alarmDistance) {
                                zoneStatus[i][1] = 0;
                            }
                        }
                    }
                    if (minDistance < alarmDistance) {
                        alertClear = false;
                        if (!imperialUnits) {
                            distanceText.setText(String.valueOf(Math.round(minDistance)));
                            unitText.setText(getResources().getString(R.string.metr));
                        } else {
                            // Converts meters to yards by multiplying by 10000/9144. For example,
                            // 120 m gives 131 yards.
                            distanceText.setText(String.valueOf((int)Math.round(minDistance * 10000/9144)));
                            unitText.setText(getResources().getString(R.string.yard));
                        }

                        double currentSpeed = speedKmh;
                        double limitValue = this.speedLimit;
                        // A limit of 0 means no limit is known, so the speed color is left
                        // unchanged.
                        if (limitValue != 0.0d) {
                            if (currentSpeed > limitValue) {
                                speedText.setTextColor(ContextCompat.getColor(activity, R.color.Red));
                            } else {
                                speedText.setTextColor(ContextCompat.getColor(activity, R.color.White));
                            }
                        }

                        if (ttsReady & voiceEnabled) {
                            int localSpeedKmh = speedKmh;
                            int localcameraType = cameraType;
                            int localspeedLimit = speedLimit;
                            int localcameraFlag = cameraFlag;
                            int localcameraSubtype = cameraSubtype;
                            // Speech happens once per alert: stage 0 builds and queues the text
                            // and moves to stage 1. Later fixes only beep every 3 calls, and not
                            // while speechPlaying is true.
                            if (speechStage == 0) {
                                speechStage = 1;
                                String typeDescription;
                                // A positive flag selects the texts keyed by subtype. Otherwise
                                // the text is chosen by camera type, and an unknown type gives an
                                // empty description.
                                if (localcameraFlag > 0) {
                                    if (localcameraSubtype == 1) {
                                        typeDescription = getResources().getString(R.string.alertavgcont);
                                    } else if (localcameraSubtype == 2) {
                                        typeDescription = getResources().getString(R.string.alertavgwork);
                                    } else if (localcameraSubtype == 3) {
                                        typeDescription = getResources().getString(R.string.alertavgmob);
                                    } else {typeDescription = "";}
                                }
                                  else {
                                    if (localcameraType == 10) {
                                        typeDescription = getResources().getString(R.string.alertavgren);

                                    } else if (localcameraType >= 1 && localcameraType <= 19) {
                                        if (localcameraType == 5) {
                                            if (localcameraSubtype == 1) {
                                                typeDescription = getResources().getString(R.string.alertavgrlcont);
                                            } else if (localcameraSubtype == 2) {
                                                typeDescription = getResources().getString(R.string.alertavgrlwork);
                                            } else if (localcameraSubtype == 3) {
                                                typeDescription = getResources().getString(R.string.alertavgrlmob);
                                            } else {
                                                typeDescription = getResources().getString(R.string.alertavgrl);
                                            }
                                        } else if (localcameraType == 9) {
                                            typeDescription = getResources().getString(R.string.sectionalert);
                                        } else {
                                            typeDescription = getResources().getString(R.string.alertavg);
                                        }
                                    } else if (localcameraType == 30) {
                                        typeDescription = getResources().getString(R.string.alert30);
                                    } else if (localcameraType == 40) {
                                        typeDescription = getResources().getString(R.string.alert40);
                                    } else if (localcameraType == 45) {
                                        typeDescription = getResources().getString(R.string.alert45);
                                    } else { typeDescription = "";}
                                }
                                if (localspeedLimit != 0) {
                                    // Appends the limit. For example, a limit of 60 gives
                                    // "<description>. <speedlimitmin text> 60".
                                    typeDescription = typeDescription + ". " + getResources().getString(R.string.speedlimitmin) + " " + localspeedLimit;
                                }
                                speechText = typeDescription;
                                tts.setSpeechRate(1.0f);
                                tts.setPitch(1.0f);
                                // QUEUE_ADD places the text after any speech already playing,
                                // under utterance id "id1".
                                tts.speak(speechText, TextToSpeech.QUEUE_ADD, null, "id1");
                            } else {
                                int beepInterval = 3;
                                if (speechStage == 1 && !speechPlaying) {
                                    handleSpeedAlert(false, beepInterval, localSpeedKmh, localspeedLimit);
                                }
                            }
                        } else {
                            // Without voice, the beep sequence starts at the first call,
                            // regardless of speed.
                            handleSpeedAlert(true, 1, speedKmh, speedLimit);
                        }

                        // Forces a redraw when the limit or camera type differs from what the sign
                        // currently shows.
                        if (signShown && (this.speedLimit != lastSignSpeed | cameraType != lastSignType)) {
                            signShown = false;
                        }

                        if (!signShown) {
                            String currentLocale = Locale.getDefault().toString();
                            // Only the exact locale string "en_US" gets the rectangular sign;
                            // every other locale gets the round one.
                            if (currentLocale.equals("en_US")) {
                                 drawLimitSign(speedLimit);
                            } else {
                                 drawRoundSpeedSign(speedLimit);
                            }
                            if (cameraType == 10) {
                                typeSignView.setImageResource(R.drawable.sign_renault);
                            }
                             else   {
                                typeSignView.setImageResource(R.drawable.round_black);
                            }
                            signShown = true;
                            lastSignSpeed = speedLimit;
                            lastSignType = cameraType;
                        }
                    } else if (!alertClear) {
                        maxAngle = 25.0F;
                        minAngle = -25.0F;
                        alertActive = false;
                        alertClear = true;
                        distanceText.setText("");
                        unitText.setText("");
                        if (signShown) {
                            String currentLocale = Locale.getDefault().toString();
                            if (currentLocale.equals("en_US")) {
                                drawLimitSign(0);
                            } else {
                                drawRoundSpeedSign(0);
                            }
                            typeSignView.setImageResource(R.drawable.round_black);
                            signShown = false;
                            lastSignSpeed = 0;
                            lastSignType = 0;
                        }
                        if (speechStage != 0) {
                            speechStage = 0;
                            speechText = "";
                        }
                        if (beepCount != 0) {
                            beepCount = 0;
                            nextBeepAt = 0;
                        }
                        speedText.setTextColor(ContextCompat.getColor(activity, R.color.White));
                    }
                }
            }
        }
    }

    /**
     * Builds and sends the marker request with the shared ApiClient client. Its activity field is
     * the enclosing activity.
     */
    public final class MarkerLoader {
        public final HudActivity activity = HudActivity.this;
        public final OkHttpClient httpClient;
        public String responseBody;
        MarkerLoader() {
            this.httpClient = ApiClient.client;
        }
        /**
         * Sets markersLoading before sending, which makes the 5-minute reload skip while this
         * request is pending. The box is asymmetric around the fix: for example, latitude 50.0
         * gives 49.68 to 50.38.
         */
        public void loadMarkers(double latitude, double longitude) {
            markersLoading = true;
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", UserIdProvider.getUserId(getContentResolver()))
                    .addFormDataPart("pos_lat_diap1", String.valueOf(latitude - 0.32d))
                    .addFormDataPart("pos_lat_diap2", String.valueOf(latitude + 0.38d))
                    .addFormDataPart("pos_lon_diap1", String.valueOf(longitude - 0.37d))
                    .addFormDataPart("pos_lon_diap2", String.valueOf(longitude + 0.33d))
                    .addFormDataPart("s", String.valueOf(speedKmh))
                    .build();
            Request request = androidx.media3.common.text.a.b(new StringBuilder(), serverUrl, "markers/load_markers.php",
                    new Request.Builder(), formBody);
            Call call = httpClient.newCall(request);
            // enqueue sends the request asynchronously on OkHttp's dispatcher, and the response
            // goes to MarkersResponseCallback with this loader.
            call.enqueue(new MarkersResponseCallback(this));
        }
    }

}
