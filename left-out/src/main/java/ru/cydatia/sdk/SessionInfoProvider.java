/*
 * Builds the session payloads sent as fingerprint and tracking data, and tracks activity layouts.
 * buildBaseInfo gathers shared fields: identifiers, config, display size, latencies, extra and
 * tracing maps, and the error count. getFingerprintData adds stored fingerprint history, fetched
 * by a background task under a time budget. getTrackingData adds timing, a call counter and
 * drained keyboard events. The activity callbacks attach a LayoutListener to each resumed
 * activity's view tree and detach it on stop. updateDisplayMetrics refreshes the width and height
 * that later payloads report.
 */
package ru.cydatia.sdk;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionInfoProvider extends BaseInfoProvider implements LayoutListener.TrackingSource {
    /**
     * Starts at construction time; each tracking call reports it as t1 and then moves it forward.
     */
    public Long lastEventTime = System.currentTimeMillis();
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Keyed by activity.toString(), so a listener is found again only for the same activity
     * instance string.
     */
    public final HashMap<String, LayoutListener> activityListeners = new HashMap<>();
    /**
     * Buffer of keyboard events, copied into the next tracking payload and then emptied.
     */
    public final ArrayList keyboardEvents = new ArrayList<>();

    public int trackNumber = 0;

    public SessionInfoProvider(Context context) {
        super(context);
    }

    @NonNull
    public final JSONObject buildBaseInfo() throws JSONException {
        JSONObject baseInfo = new JSONObject()
                .put("platform", "android")
                .put("is_mobile", true)
                .put("tid", SdkConfig.sessionId)
                .put("sessionId", SdkConfig.sessionId)
                .put("applicationId", SdkConfig.clientId)
                .put("deviceId", DeviceIds.getAndroidId(context))
                .put("androidId", DeviceIds.getAndroidId(context));

        // Google Services Framework id, read once and cached
        String gsfId = DeviceIds.gsfId;
        // A failed lookup stores null, so the cache check fails again and the query is repeated on
        // the next call.
        if (gsfId == null) {
            gsfId = null;
            try {
                Uri uri = Uri.parse("content://com.google.android.gsf.gservices");
                String[] selectionArgs = {"android_id"};
                Cursor cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null);
                if (cursor != null) {
                    // The id is read from the second column (index 1), so at least two columns are
                    // required.
                    if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                        try {
                            String value = cursor.getString(1);
                            cursor.close();
                            // The decimal value is re-encoded as hex, for example "255" becomes
                            // "ff".
                            gsfId = Long.toHexString(Long.parseLong(value));
                        } catch (NumberFormatException e) {
                            cursor.close();
                        }
                    } else {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
            }
            DeviceIds.gsfId = gsfId;
        }

        // With org.json, putting a null value removes the key, so a missing gsfId is omitted
        // rather than sent as null.
        baseInfo.put("gsfId", gsfId)
                .put("deviceHash", DeviceIds.getDeviceHash(context))
                .put("referrer", InstallReferrer.instance.referrer)
                .put("apiuser", SdkConfig.apiKey)
                .put("version", "4.11.5-ts")
                .put("width", displayMetrics.widthPixels)
                .put("height", displayMetrics.heightPixels);

        if (SdkConfig.clientSecret != null) baseInfo.put("userId", SdkConfig.clientSecret);

        EventInfo eventInfo = SdkConfig.eventInfo;
        if (eventInfo != null) {
            baseInfo.put("eventId", new JSONObject()
                    .put("channel", eventInfo.channel)
                    .put("extid", eventInfo.extid));
        }

        Integer previousDuration = ServerApi.previousDuration;
        // Latencies are included only once ServerApi has recorded them.
        if (previousDuration != null) baseInfo.put("trackingLatency", previousDuration);

        Integer fpDuration = ServerApi.lastFingerprintDuration;
        if (fpDuration != null) baseInfo.put("fpLatency", fpDuration);

        // Copies the shared extra map into a new object and nests the tracing map under "tracing".
        JSONObject extra = new JSONObject(ExtraData.instance.data);

        extra.put("tracing", new JSONObject(TracingData.instance.data));

        baseInfo.put("extra", extra);

        baseInfo.put("_errorCounter", ErrorCounters.instance.errorCount);

        return baseInfo;
    }

    @Override
    @Nullable
    public final Object getFingerprintData() throws JSONException {
        long now = System.currentTimeMillis();

        JSONObject data = buildBaseInfo().put("t", now);

        JSONObject systemInfo = new JSONObject();
        systemInfo.put("fp_count_fail", ErrorCounters.instance.fpFailCount);
        RequestTask task = new RequestTask();
        Future res = ThreadPools.executor.submit(task);
        try {
            JSONObject requestedFingerprint = (JSONObject) res.get(1800L - (System.currentTimeMillis() - now), TimeUnit.MILLISECONDS);
            systemInfo.put("fp_history", requestedFingerprint.get("fp_history"));
            systemInfo.put("last_fp_t", requestedFingerprint.get("last_fp_t"));
        } catch (Exception e) {
            systemInfo.put("fp_history", new JSONArray());
            systemInfo.put("last_fp_t", 0);
        }
        systemInfo.put("deviceHash", DeviceIds.getDeviceHash(context));
        systemInfo.put("androidId", DeviceIds.getAndroidId(context));

        data.put("system", systemInfo);
        return data;
    }

    @Override
    @Nullable
    public final synchronized JSONObject getTrackingData() throws JSONException {
        JSONObject trackingData = buildBaseInfo();

        trackingData.put("t1", lastEventTime);
        // t1 is the previous call's time and t2 is now. For example, calls at 1000 and 6000 report
        // t1=1000 and t2=6000, and the next call starts from 6000.
        trackingData.put("t2", lastEventTime = System.currentTimeMillis());

        AppStateHolder.AppState appState = AppStateHolder.state;
        if (appState != null) {
            trackingData.put("appState", appState.name().toLowerCase(Locale.ROOT));
        }

        // Pre-increment numbers the payloads 1, 2, 3 and so on.
        trackingData.put("track_number", ++trackNumber);

        trackingData.put("keyboard", new JSONArray(keyboardEvents));
        // Events already copied into the payload are cleared; events added later go into the next
        // payload.
        keyboardEvents.clear();

        String mediaDrmId = DeviceIds.mediaDrmId;
        if (mediaDrmId == null) {
            // The id is fetched on first use and cached; a null result is fetched again next time.
            mediaDrmId = DeviceIds.fetchMediaDrmId();
            DeviceIds.mediaDrmId = mediaDrmId;
        }
        trackingData.put("mediaDrmId", mediaDrmId);

        return trackingData;
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity) {
        LayoutListener listener = new LayoutListener(activity, this);
        activityListeners.put(activity.toString(), listener);
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        // If the activity was not recorded at creation, or was removed by an earlier stop, a new
        // listener is created here.
        LayoutListener fragmentLayout = activityListeners.get(activity.toString());
        if (fragmentLayout == null) {
            fragmentLayout = new LayoutListener(activity, this);
            activityListeners.put(activity.toString(), fragmentLayout);
        }
        // The listener is attached only when it has a view.
        if (fragmentLayout != null && fragmentLayout.getView() != null) {
            fragmentLayout.getView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(fragmentLayout);
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Removing the entry means that a later resume creates and attaches a new listener.
        LayoutListener fragmentLayout = activityListeners.remove(activity.toString());
        if (fragmentLayout != null && fragmentLayout.getView() != null) {
            fragmentLayout.getView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(fragmentLayout);
        }
    }

    @Override
    public final void updateDisplayMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm.getDefaultDisplay() != null) {
            // Fills the shared displayMetrics in place, which buildBaseInfo then reads.
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }
}
