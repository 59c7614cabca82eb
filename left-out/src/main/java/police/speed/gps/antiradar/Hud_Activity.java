/*
 * Runs a full-screen, vertically mirrored speed display that warns the driver when approaching
 * markers loaded from a server. Each call of updateSpeedAndAlerts reads lastLocation and shows the
 * current speed. It schedules marker downloads through MarkersLoader and copies the markers within
 * 5 km into activeCameras. It then finds the nearest unpassed marker ahead within alarmDistance,
 * which drives the distance text, the sign image, a spoken message and beeps. Alert progress is
 * kept in shared fields (alertStates, spokenState, beepCount, zoneState, signShown) that build up
 * while a marker is near and are reset together once none is. onResume builds the location and
 * settings requests, and startLocationUpdates proceeds only once, guarded by
 * locationUpdatesStarted, which onPause clears.
 */
package police.speed.gps.antiradar;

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
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.p2_2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.Locale;

import tc.HudLocationCallback;
import tc.g0_2;
import tc.g_2;
import tc.h0_2;
import tc.i0_2;
import tc.j0_2;
import tc.x_2;

public class Hud_Activity extends AppCompatActivity {
    /**
     * Distance in meters under which a marker raises an alert. It defaults to 250, is replaced by
     * the "distancealarm" extra, and stays in meters even when useMiles is set.
     */
    public int alarmDistance = 250;
    /**
     * One row per entry of activeCameras, rebuilt together with it so the indices match. Column 0
     * is the marker's latest distance in meters. Column 1 becomes 1 once the marker was passed
     * within 50 m and returns to 0 after the driver is farther than alarmDistance.
     */
    public int[][] alertStates;
    public boolean alertActive;
    public boolean alertTriggered;
    public boolean alertCleared;
    public boolean avtodorActive; 
    public int avtodorState;
    /**
     * Each row needs at least 10 columns. Column 0 is the type, 1 and 2 latitude and longitude, 4
     * the speed limit, 5 the bearing (0 means any heading), 6 the zone part and 7 the zone flag.
     * Column 9 is written here as 1 when the marker lies within 5 km.
     */
    public double[][] cameras;
    /**
     * Holds columns 0 to 8 of the cameras rows that were flagged within 5 km at the last
     * recalculation.
     */
    public double[][] activeCameras;
    public boolean cameraDataLoaded;
    public boolean hasActiveCameras;
    public int speedLimit;
    /**
     * Stays 0 until the spoken message for the current alert has been issued, then is 1 until the
     * alert clears.
     */
    public int spokenState; 
    public int signType;
    public int zoneFlag; 
    /**
     * Carries zone progress across updates: 0 before a zone start has been seen, 1 after it.
     */
    public int zoneState; 
    public int zonePart; 
    public boolean mmkssActive; 
    public boolean zoneInside; 
    public boolean locationUpdatesStarted;
    public boolean speechBusy;
    public boolean signShown;
    public int lastShownLimit;
    public int lastShownSignType;
    public int beepCount;
    public int beepNextCount; 
    /**
     * Meters moved since the last recalculation of activeCameras. It starts above the 3800
     * threshold so the first update with marker data recalculates at once.
     */
    public int recalcCounter = 3801; 
    /**
     * Position at the last recalculation; recalcCounter is measured from it.
     */
    public double lastLatitude; 
    public double lastLongitude; 
    /**
     * Accepted bearing difference in degrees, ±25 while searching. It widens to ±65 once an alert
     * triggers, so a marker keeps alerting while the heading varies.
     */
    public float upperBound = 25f; 
    public float lowerBound = -25f;
    public boolean buttonsVisible;
    /**
     * Counts updates while the buttons are shown; the buttons are hidden when it reaches 3.
     */
    public int buttonsTimer; 
    public boolean firstRequestDone;
    public boolean markersRequested;
    public boolean markersLoading;
    /**
     * Holds miles per hour instead of km/h when useMiles is set.
     */
    public int speedKmh;
    public boolean clickEnabled;
    public boolean useMiles = false; 
    public boolean voiceNotify; 
    public String voiceText;
    public String serverUrl;
    /**
     * Starts true to match the -1 vertical scale that onCreate applies to every display view.
     */
    public boolean mirrored = true;
    /**
     * Time in milliseconds of the last marker request, used for the 5 minute refresh.
     */
    public long lastMarkersLoad;

    public d5.a_2 locationClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    public HudLocationCallback locationCallback;
    public Location lastLocation;
    public SoundPool soundPool;
    public MediaPlayer beeper;
    public int clickSoundId;
    public TextToSpeech tts;
    public Button closeButton;
    public Button mirrorButton;
    public ImageView redLightSignImage;
    public ImageView signImage;
    public TextView distanceText;
    public TextView distanceDesignText;
    public TextView speedText;
    public Toast toast;

    /**
     * Draws the rectangular sign. A limit of 0 clears the image, and multiples of 5 up to 85 are
     * drawn on a new 200x240 bitmap. Any other value only changes the view height and leaves the
     * previous image shown: 55 is drawn, 90 is not.
     */
    public final void drawSpeedLimitSign(int limit) {
        float i = limit;
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) signImage.getLayoutParams();
        // The height is set before the value check, so it also applies when the sign is cleared.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_hud_150);
        signImage.setLayoutParams(layoutParams);

        if (i == 0.0f) {
            signImage.setImageResource(R.drawable.empty);
        } else if (i % 5 == 0 && i <= 85f) {

            int textSize;
            int textX;
            int textY;

            int w = 200;
            int h = 240;
            int cor = 5;

            // 5 is the only single-digit value that passes the check, so it gets larger text
            // placed further right. Two-digit values use 130 px text starting at x 25.
            if (i == 5f) {
                textSize = 140;
                textX = 60;
                textY = 215;
            } else {
                textSize = 130;
                textX = 25;
                textY = 210;
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            signImage.setImageBitmap(bitmap);

            RectF rectF = new RectF(0f, 0f, (float) w, (float) h);
            RectF rectF_Dop = new RectF((float) cor, (float) cor, (float) (w - cor), (float) (h - cor));

            Paint paintWhite = new Paint();
            paintWhite.setColor(Color.WHITE);
            paintWhite.setFilterBitmap(true);
            paintWhite.setAntiAlias(true);

            Paint paintStroke = new Paint();
            paintStroke.setStyle(Paint.Style.STROKE);
            paintStroke.setStrokeWidth((float) 5);
            paintStroke.setFilterBitmap(true);
            paintStroke.setAntiAlias(true);

            Paint paintText = new Paint();
            paintText.setColor(Color.BLACK);
            paintText.setTextSize((float) 43);
            paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paintText.setFilterBitmap(true);
            paintText.setAntiAlias(true);

            Paint paintTextNumber = new Paint();
            paintTextNumber.setColor(Color.BLACK);
            paintTextNumber.setTextSize((float) textSize);
            paintTextNumber.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paintTextNumber.setFilterBitmap(true);
            paintTextNumber.setAntiAlias(true);

            // A white card with an 11 px corner radius goes first, then a 5 px outline inset by 5
            // px, drawn in the Paint's default black.
            canvas.drawRoundRect(rectF, 11f, 11f, paintWhite);
            canvas.drawRoundRect(rectF_Dop, 10f, 10f, paintStroke);
            canvas.drawText("SPEED", 36f, 47f, paintText);
            canvas.drawText("LIMIT", 45f, 90f, paintText);
            canvas.drawText(String.valueOf(limit), (float) textX, (float) textY, paintTextNumber);
        }

    }

    /**
     * Skipped once the activity is finishing. The dialog cannot be cancelled, so only OK closes
     * it, and type is passed on to its handler: 1 after the settings prompt was cancelled, 2 after
     * a permission denial that still allows a rationale.
     */
    public final void showPermissionDialog(int type) {
        if (!isFinishing()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            builder.setTitle(R.string.standart_alert_title);
            builder.setMessage(R.string.permission_gps);
            builder.setPositiveButton(R.string.ok_button_text, new g0_2(this, type));
            AlertDialog dialogGPS = builder.create();
            dialogGPS.setCancelable(false);
            dialogGPS.show();
        }
    }

    /**
     * Does nothing after onDestroy has nulled beeper or while a beep is still playing, so beeps
     * never overlap. Playback starts on a new thread.
     */
    public final void playAlertSound() {
        if ((beeper != null) && (!beeper.isPlaying())) {
            new Thread(new androidx.activity.g_2(1, this)).start();
        }
    }

    /**
     * beepCount rises on every call. The first beep fires when it equals speedFactor at full
     * volume, the next 4 calls later, and then every 5 calls at 0.8 volume. With speedFactor 3
     * beeps fall on calls 3, 7, 12, 17 and so on. ignoreLimit only affects the first beep; the
     * later ones need a speed of at least 20 and at least limit.
     */
    public final void beepForSpeed(int speedFactor, int currentSpeed, int limit, boolean ignoreLimit) {

        beepCount++;

        if (beepCount == speedFactor) {
            if (beeper != null) beeper.setVolume(1.0f, 1.0f);
            if (ignoreLimit) {
                playAlertSound();
            } else {
                if (currentSpeed >= 20 && currentSpeed >= limit) {
                    playAlertSound();
                }
            }
            beepNextCount = beepCount + 4;
        } else if (beepCount == beepNextCount) {
            if (currentSpeed >= 20 && currentSpeed >= limit) {
                if (beeper != null) beeper.setVolume(0.8f, 0.8f);
                playAlertSound();
            }
            beepNextCount = beepCount + 5;
        }
    }

    public final void updateSpeedAndAlerts() {
        if (lastLocation != null) {

            // The buttons hide automatically on the third update after they became visible.
            if (buttonsVisible == true) {
                buttonsTimer++;
                if (buttonsTimer == 3) {
                    closeButton.setVisibility(View.GONE);
                    mirrorButton.setVisibility(View.GONE);
                    buttonsVisible = false;
                    buttonsTimer = 0;
                }
            }

            // Coordinates are rounded to 5 decimals, about 1 m, before any distance is computed.
            double currentLat = Math.round(lastLocation.getLatitude() * 100000.0d) / 100000.0d;
            double currentLon = Math.round(lastLocation.getLongitude() * 100000.0d) / 100000.0d;
            float currentBearing = lastLocation.getBearing();

            // getSpeed is in m/s. 25 m/s gives 25 × 3600 / 1000 = 90 km/h, or 25 × 3600 / 1609 ≈
            // 56 mph.
            if (useMiles == false) {
                speedKmh = Math.round(lastLocation.getSpeed() * 3600.0f / 1000.0f);
            } else {
                speedKmh = Math.round(lastLocation.getSpeed() * 3600.0f / 1609f);
            }

            speedText.setText(String.valueOf(speedKmh));

            // The first fix starts a marker load and sets markersRequested, which the later 5
            // minute refreshes require.
            if ((firstRequestDone != true) && (!isFinishing())) {
                markersRequested = true;
                firstRequestDone = true;
                new MarkersLoader().loadMarkers(currentLat, currentLon);
                lastMarkersLoad = System.currentTimeMillis();
            } else {
                // The timestamp moves even when the load is skipped because one is still running,
                // so the next attempt waits another 5 minutes.
                if ((System.currentTimeMillis() - lastMarkersLoad) > 5 * 60 * 1000) {
                    lastMarkersLoad = System.currentTimeMillis();
                    if ((markersRequested == true) && (markersLoading != true)) {
                        new MarkersLoader().loadMarkers(currentLat, currentLon);
                    }
                }
            }

            // Nothing below runs until marker data has been marked as loaded.
            if (cameraDataLoaded == true) {
                // A recalculation is due after moving more than 3800 m. It is held back while any
                // marker is marked passed or lies closer than alarmDistance, so alertStates
                // indices stay valid during an alert. recalcCounter is left above 3800, so the
                // check repeats on each update until it succeeds.
                if (recalcCounter > 3800) {
                    boolean needRecalc = true;
                    if (alertStates != null) {
                        for (int i = 0; i < alertStates.length; i++) {
                            if (alertStates[i][1] == 1) {
                                needRecalc = false;
                            }
                            if (alertStates[i][0] < alarmDistance) {
                                needRecalc = false;
                            }
                        }
                    }

                    if (needRecalc) {
                        recalcCounter = 0;
                        hasActiveCameras = false;

                        lastLatitude = currentLat;
                        lastLongitude = currentLon;

                        int activeCount = 0;
                        for (int i = 0; i < cameras.length; i++) {

                            // Only types 1 to 49 are kept, excluding 2, 25 and 29. Zero is
                            // rejected both by the checks below and by the positive-type test.
                            boolean validType = (cameras[i][0] < 50.0d) && (cameras[i][0] != 2.0d) && (cameras[i][0] != 25.0d) && (cameras[i][0] != 29.0d);

                            if (cameras[i][0] == 0.0d) {
                                validType = false;
                            }

                            if (cameras[i][0] == 0.0d) {
                                validType = false;
                            }

                            if (cameras[i][0] == 0.0d) {
                                validType = false;
                            }

                            boolean inRange = validType & ((cameras[i][0] == 9.0d) | (cameras[i][0] > 0.0d));

                            // Only markers closer than 5 km are kept for alerting
                            if (inRange) {
                                // Rows within 5 km get the flag 1 in column 9; rows that pass the
                                // type test but lie farther get 0.
                                int cameraDistance = distanceMeters(currentLat, currentLon, cameras[i][1], cameras[i][2]);
                                if (cameraDistance < 5000) {
                                    cameras[i][9] = 1.0d; 
                                    activeCount++;
                                } else {
                                    cameras[i][9] = 0.0d;
                                }
                            }
                        }

                        // Both arrays are sized from the count. The new alertStates starts zeroed,
                        // so all passed flags and distances begin fresh.
                        activeCameras = new double[activeCount][9];
                        alertStates = new int[activeCount][2];

                        int markerIndex = 0;
                        // Copies the flagged rows in order, which keeps activeCameras[i] and
                        // alertStates[i] describing the same marker.
                        for (double[] camera : cameras) {
                            if (camera[9] == 1.0d) {
                                activeCameras[markerIndex][0] = camera[0];
                                activeCameras[markerIndex][1] = camera[1];
                                activeCameras[markerIndex][2] = camera[2];
                                activeCameras[markerIndex][3] = camera[3];
                                activeCameras[markerIndex][4] = camera[4];
                                activeCameras[markerIndex][5] = camera[5];
                                activeCameras[markerIndex][6] = camera[6];
                                activeCameras[markerIndex][7] = camera[7];
                                activeCameras[markerIndex][8] = camera[8];
                                markerIndex++;
                            }
                        }

                        if (activeCameras.length != 0) {
                            hasActiveCameras = true;
                        }
                    }
                } else {
                    // Between recalculations this holds the distance from the last recalculation
                    // point. Once it passes 3800, the branch above is taken on the next update.
                    recalcCounter = distanceMeters(currentLat, currentLon, lastLatitude, lastLongitude);
                }

                if (hasActiveCameras) {

                    // Tracks the nearest qualifying marker. A value still equal to alarmDistance
                    // after the loop means there is nothing to alert.
                    double closestDist = alarmDistance;

                    for (int i = 0; i < activeCameras.length; i++) {

                        // Distances to the active markers are recomputed on every update.
                        alertStates[i][0] = distanceMeters(currentLat, currentLon, activeCameras[i][1], activeCameras[i][2]);

                        if ((double) alertStates[i][0] < closestDist) {
                            // Markers already passed within 50 m are ignored until they are
                            // farther than alarmDistance.
                            if (alertStates[i][1] == 0) {
                                // A marker bearing of 0 means any heading. Otherwise the
                                // difference from the current bearing, wrapped to ±180 degrees,
                                // must fall inside the window.
                                boolean inBearing = activeCameras[i][5] == 0.0d;
                                // The difference is wrapped into -180..180. Marker bearing 350
                                // with heading 10 gives ((340 % 360) + 540) % 360 - 180 = -20.
                                // Marker 10 with heading 350 gives (-340 + 540) % 360 - 180 = 20.
                                // Both lie inside ±25.
                                double bearingDiff = ((activeCameras[i][5] - currentBearing) % 360.0d + 540.0d) % 360.0d - 180.0d;
                                inBearing = inBearing | ((bearingDiff >= lowerBound)
                                        & (bearingDiff <= upperBound));
                                if (inBearing) {
                                    // Type 5 markers trigger for zone parts 1 and 3. Part 2
                                    // triggers only while zoneInside is set, so an end marker
                                    // alerts only after a start was passed.
                                    if (activeCameras[i][0] == 5.0d) {
                                        if (activeCameras[i][6] == 1) {
                                            alertTriggered = true;
                                        } else if (activeCameras[i][6] == 2) {
                                            if (zoneInside == true) alertTriggered = true;
                                        } else if (activeCameras[i][6] == 3) {
                                            alertTriggered = true;
                                        }
                                    } else {
                                        alertTriggered = true;
                                    }

                                    // alertTriggered is not cleared inside the loop. Once true, it
                                    // stays true for later markers until the clearing branch below
                                    // runs.
                                    if (alertTriggered == true) {

                                        upperBound = 65f;
                                        lowerBound = -65f;
                                        signType = (int) activeCameras[i][0];
                                        zoneFlag = (int) activeCameras[i][7];
                                        speedLimit = (int) activeCameras[i][4];
                                        zonePart = (int) activeCameras[i][6];

                                        // With zone flag 1, the first update gives part 1 and sets
                                        // zoneState to 1. Later updates for the same marker give
                                        // part 3, and the spoken text still says start because
                                        // speech happens once. Zone flag 2 gives part 2 and resets
                                        // zoneState.
                                        if (zoneFlag == 1) {
                                            if (zoneState == 0) {
                                                zonePart = 1;
                                                zoneState = 1;
                                            } else if (zoneState == 1) {
                                                zonePart = 3;
                                            } else if (zoneState == 2) {
                                                zonePart = 2;
                                                zoneState = 0;
                                            }
                                        } else if (zoneFlag == 2) {
                                            zonePart = 2;
                                            zoneState = 0;
                                        }

                                        // For type 5, a start sets avtodorState, an end clears it,
                                        // and a continuation seen while avtodorState is 0 is
                                        // treated as a start.
                                        if (signType == 5) {
                                            if (zonePart == 1) {
                                                avtodorState = 1;
                                            } else if (zonePart == 2) {
                                                avtodorState = 0;
                                            } else if ((zonePart == 3) && (avtodorState == 0)) {
                                                zonePart = 1;
                                            }
                                        }

                                        // Within 50 m the marker counts as passed and is not shown
                                        // as the nearest. Farther away, its distance becomes the
                                        // new bound that later markers must beat.
                                        if ((double) alertStates[i][0] <= 50.0d) {

                                            alertStates[i][1] = 1;
                                            // Type 5 parts 1 and 3 mark the zone as entered and
                                            // part 2 as left. zoneInside then decides whether
                                            // later part-2 markers can trigger.
                                            if (signType == 5) {
                                                if ((activeCameras[i][6] == 1.0d) || (activeCameras[i][6] == 3.0d)) {
                                                    if (avtodorActive == false) {
                                                        avtodorActive = true;
                                                    }
                                                    zoneInside = true;
                                                } else if (activeCameras[i][6] == 2.0d) {
                                                    avtodorActive = false;
                                                    zoneInside = false;
                                                }
                                            }

                                            if (zoneFlag == 1) {
                                                if (mmkssActive == false) {
                                                    mmkssActive = true;
                                                }
                                            } else if (zoneFlag == 2) {
                                                mmkssActive = false;
                                            }
                                            // Resetting to alarmDistance also drops any closer
                                            // candidate found earlier in this loop.
                                            closestDist = alarmDistance;
                                        } else {
                                            closestDist = (double) alertStates[i][0];
                                        }
                                    }
                                }
                            }
                        } else if ((alertStates[i][1] == 1) && (alertStates[i][0] > alarmDistance)) {
                            // The passed flag clears only beyond alarmDistance, so the same marker
                            // can alert again on a later approach.
                            alertStates[i][1] = 0;
                        }
                    }

                    // An alert is shown only for a marker found nearer than alarmDistance that is
                    // not passed.
                    if (closestDist < (double) alarmDistance) {
                        alertCleared = false;

                        if (useMiles == false) {
                            distanceText.setText(String.valueOf(Math.round(closestDist)));
                            distanceDesignText.setText(getResources().getString(R.string.metr));
                        } else {
                            // 200 m / 0.9144 ≈ 218.7, which is shown as 219 yards.
                            int distanceYard = (int) Math.round(closestDist / 0.9144d);
                            distanceText.setText(String.valueOf(distanceYard));
                            distanceDesignText.setText(getResources().getString(R.string.yard));
                        }

                        double currentSpeedKmh = (double) speedKmh;

                        // Speed turns to the warning colour only when a limit is known. In miles
                        // mode speedKmh holds mph but is compared with the same limit value.
                        if (speedLimit != 0) {
                            if (currentSpeedKmh > (double) speedLimit) {
                                speedText.setTextColor(a0.a_2.b(this, R.color.colorButton1));
                            } else {
                                speedText.setTextColor(a0.a_2.b(this, R.color.colorWhite));
                            }
                        }

                        // Speech is used only when alertActive and voiceNotify are both true.
                        // Otherwise the driver hears beeps only, with the first beep ignoring the
                        // limit.
                        if (!(alertActive & voiceNotify)) {
                            beepForSpeed(1, speedKmh, speedLimit, true);
                        } else {

                            int currentSpeed = speedKmh;
                            int currentSignType = signType;
                            int currentSpeedLimit = speedLimit;
                            int currentZoneFlag = zoneFlag;
                            int currentZonePart = zonePart;

                            // The message is spoken once per alert; spokenState blocks repeats
                            // until the alert clears.
                            if (spokenState == 0) {
                                spokenState++;

                                // A zone flag takes priority over the marker type when choosing
                                // the message. A type that matches no branch leaves voiceText at
                                // its previous value.
                                if (currentZoneFlag > 0) {
                                    if (currentZonePart == 1) {
                                        voiceText = getResources().getString(R.string.marker_stac_mmkss_start);
                                    } else if (currentZonePart == 2) {
                                        voiceText = getResources().getString(R.string.marker_stac_mmkss_end);
                                    } else if (currentZonePart == 3) {
                                        voiceText = getResources().getString(R.string.marker_stac_mmkss_continuation);
                                    }
                                } else if (currentSignType == 10) {
                                    voiceText = getResources().getString(R.string.marker_stac_svetofor);
                                } else if ((currentSignType >= 1) && (currentSignType <= 19)) {
                                    if (currentSignType == 5) {
                                        if (currentZonePart == 1) {
                                            voiceText = getResources().getString(R.string.marker_stac_mmkss_avtodor_start);
                                        } else if (currentZonePart == 2) {
                                            voiceText = getResources().getString(R.string.marker_stac_mmkss_avtodor_end);
                                        } else if (currentZonePart == 3) {
                                            voiceText = getResources().getString(R.string.marker_stac_mmkss_avtodor_continuation);
                                        } else {
                                            voiceText = getResources().getString(R.string.marker_stac_mmkss_avtodor);
                                        }
                                    } else if (currentSignType == 9) {
                                        voiceText = getResources().getString(R.string.marker_stac_post);
                                    } else {
                                        voiceText = getResources().getString(R.string.marker_stac_camera);
                                    }

                                } else if (currentSignType == 30) {
                                    voiceText = getResources().getString(R.string.marker_mobile_camera);
                                } else if (currentSignType == 40) {
                                    voiceText = getResources().getString(R.string.marker_mobile_dps);
                                } else if (currentSignType == 45) {
                                    voiceText = getResources().getString(R.string.marker_mobile_zona);
                                }

                                // With limit 60 the message becomes the marker text, ". ", the
                                // speed word, a space and "60".
                                if (currentSpeedLimit != 0) {
                                    voiceText = (voiceText + ". ") + getResources().getString(R.string.speed);
                                    voiceText = voiceText + " " + currentSpeedLimit;
                                }

                                TextToSpeech textToSpeech = tts;
                                textToSpeech.setSpeechRate(1.0f);
                                textToSpeech.setPitch(1.0f);
                                // Queue mode 1 is QUEUE_ADD, so this message waits behind any
                                // speech already queued.
                                textToSpeech.speak(voiceText, 1, null, "id1");

                            } else if (spokenState == 1 && !speechBusy) {
                                // After the message, beeps start from the third call and sound
                                // only at or above the limit, and only while speechBusy is false.
                                beepForSpeed(3, currentSpeed, currentSpeedLimit, false);
                            }
                        }

                        // The sign is redrawn only when the limit or the type differs from what is
                        // already shown.
                        if (signShown) {
                            if ((speedLimit != lastShownLimit) | (signType != lastShownSignType)) {
                                signShown = false;
                            }
                        }

                        if (!signShown) {
                            // Only the en_US locale gets the rectangular sign; every other locale
                            // gets the round one.
                            if (Locale.getDefault().toString().equals("en_US")) {
                                drawSpeedLimitSign(speedLimit);
                            } else {
                                drawCircleSign(speedLimit);
                            }

                            if (signType == 10) {
                                redLightSignImage.setImageResource(R.drawable.sign_redlight);
                            } else {
                                redLightSignImage.setImageResource(R.drawable.empty);
                            }
                            signShown = true;
                            lastShownLimit = speedLimit;
                            lastShownSignType = signType;
                        }
                    } else {
                        // Runs once when the alert ends; alertCleared stops it repeating until a
                        // new alert shows.
                        if (alertCleared == false) {

                            // Restores the narrow bearing window and drops the trigger, so the
                            // next marker must again be approached head-on.
                            upperBound = 25f;
                            lowerBound = -25f;
                            alertTriggered = false;
                            alertCleared = true;
                            distanceText.setText("");
                            distanceDesignText.setText("");

                            if (signShown == true) {
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    drawSpeedLimitSign(0);
                                } else {
                                    drawCircleSign(0);
                                }
                                redLightSignImage.setImageResource(R.drawable.empty);
                                signShown = false;
                                lastShownLimit = 0;
                                lastShownSignType = 0;
                            }

                            if (spokenState != 0) {
                                spokenState = 0;
                                voiceText = "";
                            }

                            // Zeroing both counters makes the next alert start its beep sequence
                            // from the first call.
                            if (beepCount != 0) {
                                beepCount = 0;
                                beepNextCount = 0;
                            }

                            speedText.setTextColor(a0.a_2.b(this, R.color.colorWhite));
                        }
                    }
                }
            }
        }
    }

    /**
     * A new loader is created for each request, each with its own HTTP client.
     */
    public final class MarkersLoader {
        public final ec.w httpClient = new ec.w();
        public String responseBody;

        public MarkersLoader() {
        }

        private Hud_Activity outerActivity() {
            return Hud_Activity.this;
        }

        public void loadMarkers(double latitude, double longitude) {
            Hud_Activity outerInstance2 = outerActivity();
            // Set before the request is sent; the refresh in updateSpeedAndAlerts skips new loads
            // while it stays true.
            outerInstance2.markersLoading = true;

            ec.v_2.a_2 requestBody = new ec.v_2.a_2();
            requestBody.d(ec.v_2.g);

            // Keeps only the digits of the android_id setting. If nothing parses, for example when
            // no digits remain and the empty string is parsed, the value stays 0.
            long androidId = 0L;
            try {
                if (Settings.Secure.getString(outerInstance2.getContentResolver(), "android_id") != null) {
                    String androidIdStr = Settings.Secure.getString(outerInstance2.getContentResolver(), "android_id");
                    androidId = Long.parseLong(androidIdStr.replaceAll("[^0-9]+", ""));
                }
            } catch (NumberFormatException nfe) {
                androidId = 0L;
            }

            // Build.SERIAL is reduced to its digits the same way, falling back to 0 when parsing
            // fails.
            long buildSerialId = 0L;
            try {
                String buildSerialStr = Build.SERIAL;
                if (buildSerialStr != null) {
                    buildSerialId = Long.parseLong(buildSerialStr.replaceAll("[^0-9]+", ""));
                }
            } catch (NumberFormatException nfe) {
            }

            // The id is ((androidId + serial) + 300) × 4 - 2678 + 9000000. For example, 1000 and 0
            // give 5200 - 2678 + 9000000 = 9002522.
            requestBody.b("user_id", String.valueOf((((androidId + buildSerialId) + 300) * 4) - 2678 + 9000000));
            // Requests a box around the position. Latitude 55.0 gives 54.68 to 55.38, and
            // longitude 37.0 gives 36.63 to 37.33.
            requestBody.b("pos_lat_diap1", String.valueOf(latitude - 0.32d));
            requestBody.b("pos_lat_diap2", String.valueOf(latitude + 0.38d));
            requestBody.b("pos_lon_diap1", String.valueOf(longitude - 0.37d));
            requestBody.b("pos_lon_diap2", String.valueOf(longitude + 0.33d));
            requestBody.b("s", String.valueOf(outerInstance2.speedKmh));

            ec.v_2 body = requestBody.c();

            ec.y.a_2 requestBuilder = new ec.y.a_2();
            p2_2.a(new StringBuilder(), outerInstance2.serverUrl, "markers/load_markers.php", requestBuilder);
            requestBuilder.c("POST", body);

            // The response is handed to MarkersResponseCallback, which receives this loader.
            l8.s_2.a(httpClient, httpClient, requestBuilder.a(), false).e(new MarkersResponseCallback(this));
        }
    }

    /**
     * Draws the round sign: a red disc of radius 100 with a white disc of radius 80, leaving a 20
     * px ring. A limit of 0 clears the image. Multiples of 5 up to 130 are drawn, and any other
     * value only changes the view height.
     */
    public final void drawCircleSign(int limit) {
        float i = limit;
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) signImage.getLayoutParams();
        layoutParams.height = getResources()
                .getDimensionPixelSize(R.dimen.sign_image_height_hud_100);
        signImage.setLayoutParams(layoutParams);

        if (i == 0.0f) {
            signImage.setImageResource(R.drawable.empty);
        } else if (i % 5 == 0) {
            if (i <= 130.0f) {

                int textSize;
                int textX;
                int textY;

                // Text size and offset depend on the digit count. 5 uses 130 px at x 63, three
                // digits such as 110 use 85 px at x 25, and two digits use 110 px at x 36.
                if (i == 5f) {
                    textSize = 130;
                    textX = 63;
                    textY = 145;
                } else if (i >= 100) {
                    textSize = 85;
                    textX = 25;
                    textY = 128;
                } else {
                    textSize = 110;
                    textX = 36;
                    textY = 138;
                }

                int w = 200;
                int h = 200;

                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                signImage.setImageBitmap(bitmap);

                Paint paintRed = new Paint();
                paintRed.setFilterBitmap(true);
                paintRed.setAntiAlias(true);
                paintRed.setColor(getResources().getColor(R.color.signRed));

                Paint paintWhite = new Paint();
                paintWhite.setColor(getResources().getColor(R.color.colorWhite));
                paintWhite.setFilterBitmap(true);
                paintWhite.setAntiAlias(true);

                Paint paintTextNumber = new Paint();
                paintTextNumber.setColor(Color.BLACK);
                paintTextNumber.setTextSize((float) textSize);
                paintTextNumber.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paintTextNumber.setFilterBitmap(true);
                paintTextNumber.setAntiAlias(true);

                canvas.drawCircle(w / 2, h / 2, 100f, paintRed);
                canvas.drawCircle(w / 2, h / 2, 80f, paintWhite);
                canvas.drawText(String.valueOf(limit), (float) textX, (float) textY, paintTextNumber);

            }
        }

    }

    // Equirectangular approximation; result in meters
    public final int distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // One degree is taken as 111.319 km of longitude, scaled by the cosine of the mean
        // latitude, and 111.134 km of latitude. A 0.001 degree latitude step gives 0.111134 km,
        // returned as 111 m.
        double a = (lon1 - lon2) * 111.319d * Math.cos(Math.toRadians((lat1 + lat2) / 2.0d));
        double distance = Math.sqrt(Math.pow(a, 2.0d) + Math.pow((lat1 - lat2) * 111.134d, 2.0d));

        return (int) Math.round(distance * 1000d);
    }

    /**
     * When the checks on both location permissions return nonzero, both permissions are requested
     * with code 1, which onRequestPermissionsResult handles. Otherwise the settings request
     * proceeds at most once until onPause clears locationUpdatesStarted.
     */
    public final void startLocationUpdates() {
        if (a0.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION")
                != 0
                && a0.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION")
                != 0) {
            if (!isFinishing()) {
                z.b_2.d(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
            }
        } else if (!locationUpdatesStarted) {
            new d5.e_2(this).e(locationSettingsRequest).q(this, new n0.d(this));
            locationUpdatesStarted = true;
        }
    }

    public final void requestLocationSettings() {
        // Rebuilds the settings request from the current locationRequest, leaving the list empty
        // if it is null.
        ArrayList locationRequests = new ArrayList();
        LocationRequest locationRequest = this.locationRequest;
        if (locationRequest != null) locationRequests.add(locationRequest);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(locationRequests, false, false, null);

        final d5.e_2 settingsClient = new d5.e_2(this);

        settingsClient.e(settingsRequest).c(new o2.p_2(1, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result -1 is RESULT_OK and leads to startLocationUpdates; 0 is RESULT_CANCELED and shows
        // the permission dialog with type 1.
        if (requestCode == 101) {
            if (resultCode == -1) {
                startLocationUpdates();
            } else if (resultCode == 0) {
                showPermissionDialog(1);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (clickEnabled) {
            // The click plays at 0.12 volume and only when clickEnabled is set.
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent;
        int serverId;
        ImageView imageView;
        super.onCreate(bundle);
        setContentView(R.layout.hud_activity);

        // Hides the navigation bar (flag 2), sets full screen (1024) and keeps the screen on
        // (128).
        this.getWindow().getDecorView().setSystemUiVisibility(2);
        this.getWindow().setFlags(1024, 1024);

        this.getWindow().addFlags(128);

        this.speedText = findViewById(R.id.speedTextView);
        this.distanceText = findViewById(R.id.distanceTextView);
        this.distanceDesignText = findViewById(R.id.distanceDesignTextView);
        this.closeButton = findViewById(R.id.closeButton);
        this.mirrorButton = findViewById(R.id.mirrorButton);
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        this.signImage = findViewById(R.id.signImageView);
        this.redLightSignImage = findViewById(R.id.redLightSignImageView);

        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();

        this.soundPool = soundPoolBuilder.build();
        this.soundPool.setOnLoadCompleteListener(new h0_2(this));

        this.clickSoundId = this.soundPool.load(this, R.raw.click, 1);
        this.beeper = MediaPlayer.create(this, R.raw.beeper);

        intent = this.getIntent();
        serverId = intent.getIntExtra("server", 1);

        // The "distancealarm", "edizmerenia" and "vocenotifi" extras set the alert distance, miles
        // mode and spoken alerts. They default to 250, false and true.
        this.alarmDistance = intent.getIntExtra("distancealarm", 250);
        this.useMiles = intent.getBooleanExtra("edizmerenia", false);
        this.voiceNotify = intent.getBooleanExtra("vocenotifi", true);

        // The explanatory dialog shows only when the "countstart" extra is 1, which is also its
        // default.
        if (intent.getIntExtra("countstart", 1) == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View normalLayout = View.inflate(this, R.layout.dialog_hud_alert, null);
            imageView = normalLayout.findViewById(R.id.imageSelect);
            builder.setView(normalLayout);
            builder.setMessage(R.string.alert_hud_message);
            builder.setPositiveButton(R.string.ok_button_text, new i0_2());
            imageView.setImageResource(R.drawable.hud_alert);
            final AlertDialog GPSDialog = builder.create();
            GPSDialog.show();
        }

        // Text-to-speech is created only when the com.google.android.tts package is installed;
        // otherwise tts stays null.
        if (!this.isFinishing()) {
            boolean googleTtsFound = false;
            final PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo("com.google.android.tts", 0);
                googleTtsFound = true;
            } catch (final PackageManager.NameNotFoundException e) {
            }
            if (googleTtsFound) {
                this.tts = new TextToSpeech(this, new j0_2(this), "com.google.android.tts");
            }
        }

        final String urlRegRu = getResources().getString(R.string.reg_ru);
        final String urlX5X = getResources().getString(R.string.x5x);

        // Server ids other than 1 and 2 leave serverUrl null.
        if (serverId == 1) {
            this.serverUrl = urlRegRu;

        } else if (serverId == 2) {
            this.serverUrl = urlX5X;
        }

        mainLayout.setOnClickListener(new pa.a_2(2, this));
        closeButton.setOnClickListener(new x_2(this, 1));

        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Toggles between upright and vertically flipped for all five display views
                // together.
                if (mirrored) {
                    mirrored = false;
                    speedText.setScaleY(1.0f);
                    distanceDesignText.setScaleY(1.0f);
                    distanceText.setScaleY(1.0f);
                    signImage.setScaleY(1.0f);
                    redLightSignImage.setScaleY(1.0f);
                } else {
                    mirrored = true;
                    speedText.setScaleY(-1.0f);
                    distanceDesignText.setScaleY(-1.0f);
                    distanceText.setScaleY(-1.0f);
                    signImage.setScaleY(-1.0f);
                    redLightSignImage.setScaleY(-1.0f);
                }
            }
        });

        // The display starts flipped, matching mirrored being true.
        this.speedText.setScaleY(-1.0f);
        this.distanceDesignText.setScaleY(-1.0f);
        this.distanceText.setScaleY(-1.0f);
        this.signImage.setScaleY(-1.0f);
        this.redLightSignImage.setScaleY(-1.0f);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Speech is stopped before shutdown. beeper is nulled so playAlertSound makes no more
        // calls on the released player.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (beeper != null) {
            beeper.release();
            beeper = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        d5.a_2 locationProviderClient;
        // Passes locationCallback to locationClient and clears the flag, so startLocationUpdates
        // can run again after resume.
        if (locationUpdatesStarted && (locationProviderClient = locationClient) != null) {
            locationProviderClient.e(locationCallback);
            locationUpdatesStarted = false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked; 0 is PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startLocationUpdates();
            } else if (Build.VERSION.SDK_INT >= 23) {
                // Without a rationale, the non-cancelable never-ask-again dialog is shown. With a
                // rationale, the standard dialog is shown with type 2. On API levels below 23 a
                // denial shows nothing.
                if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    if (!isFinishing()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.standart_alert_title);
                        builder.setMessage(R.string.permission_gps_never_ask_again);
                        builder.setPositiveButton(R.string.ok_button_text, new g_2(this, 1));
                        final AlertDialog dialogGPS = builder.create();
                        dialogGPS.setCancelable(false);
                        dialogGPS.show();
                    }
                } else {
                    showPermissionDialog(2);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new client and callback are created on every resume, replacing the ones onPause used.
        this.locationClient = new d5.a_2(this);
        this.locationCallback = new HudLocationCallback(this);

        this.locationRequest = new LocationRequest();
        this.locationRequest.n(100);
        this.locationRequest.m(1000L);
        LocationRequest.o(1000L);
        this.locationRequest.e = true;
        this.locationRequest.d = 1000L;

        ArrayList locationRequests = new ArrayList();
        LocationRequest locationRequest = this.locationRequest;
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        // Stored because startLocationUpdates reuses this settings request.
        this.locationSettingsRequest = new LocationSettingsRequest(locationRequests, false, false, null);

        this.requestLocationSettings();
    }
}
