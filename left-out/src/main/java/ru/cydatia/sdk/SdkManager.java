/*
 * Process-wide singleton that holds the SDK's context, handlers and timing state, and drives
 * periodic tracking. scheduleTracking re-arms trackingRunnable on the main handler after the
 * maximum interval. When the app is not in the background and the minimum interval has passed, it
 * also requests tracking data right away.
 */
package ru.cydatia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public final class SdkManager {
    public Marker2 listener;

    @SuppressLint("StaticFieldLeak")
    public static final SdkManager instance = new SdkManager();

    public Context appContext;
    public String apiKey;
    public Long lastRequestTime;
    /**
     * The chained assignment starts both timestamps at 0, so the first interval check always
     * passes.
     */
    public Long lastTrackingTime = lastRequestTime = 0L;
    public HashMap activityStates;

    public FingerprintHistory preferenceStore;

    public boolean initialized = false;

    public Handler mainHandler;
    public Handler workerHandler;

    public static void init(Context context) {
        // Only the first context is kept; later calls return without changing it.
        if (instance.appContext != null) return;
        instance.appContext = context;
    }

    /**
     * mainHandler must be non-null before any post.
     */
    public final void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public final void postToWorker(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public final void requestData(TrackingType trackingType) {
        postToMain(new androidx.lifecycle.b(7, this, trackingType));
    }

    public final void scheduleTracking() {
        // While paused, the method returns before re-posting, so periodic tracking stops until the
        // method is called again unpaused.
        if (trackingPaused) return;

        // Config values are in seconds and are multiplied by 1000 to get milliseconds.
        int reqTrInt = ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.TRACKING_MIN_INTERVAL)) * 1000;
        Integer previousDuration = ServerApi.previousDuration;
        int trackingInterval;
        if (previousDuration == null) {
            trackingInterval = reqTrInt;
        } else {
            // For example, a minimum of 10 s (10000) and previousDuration 500 give max(10000,
            // 30000) = 30000 ms.
            trackingInterval = Math.max(reqTrInt, previousDuration * 60);
        }
        int maxInterval = ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.TRACKING_MAX_INTERVAL)) * 1000;

        // Removing before posting leaves at most one pending trackingRunnable, which fires after
        // the maximum interval.
        mainHandler.removeCallbacks(trackingRunnable);
        mainHandler.postDelayed(trackingRunnable, maxInterval);

        if (AppStateHolder.state != AppStateHolder.AppState.BACKGROUND) {
            if (System.currentTimeMillis() - lastTrackingTime >= trackingInterval) {
                // The timestamp is updated before the request, so a call shortly afterwards does
                // not request again.
                lastTrackingTime = System.currentTimeMillis();
                requestData(TrackingType.TRACKING);
            }
        }
    }

    public boolean started = false;
    public boolean trackingPaused = false;

    public final Runnable trackingRunnable = new androidx.activity.n(this, 6);
}
