package ru.cydatia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.aa;
import com.inmobi.media.ah;
import com.inmobi.media.ng;
import com.inmobi.media.oj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.cydatia.sdk.exc.CybertonicaInitializationException;
import ru.cydatia.sdk.exc.InvalidConfigurationException;

/**
 * Thin facade over process-wide state: every setter writes SdkConfig or SdkManager statics, so
 * values outlive calls and are shared by all callers of INSTANCE.
 */
public class Cybertonica {

    public static final Cybertonica INSTANCE = new Cybertonica();

    public final SdkManager state = SdkManager.instance;

    @NonNull
    public static Cybertonica getInstance() {
        return INSTANCE;
    }

    /**
     * @param userId client identifier
     * @return instance of Cybertonica client (for chaining)
     */
    public Cybertonica setUserId(String userId) {
        // The user id lives in SdkConfig.clientSecret; getUserId reads back this same field.
        SdkConfig.clientSecret = userId;
        return this;
    }

    /**
     * @return client identifier
     */
    @Nullable
    public String getUserId() {
        return SdkConfig.clientSecret;
    }

    /**
     * @param key config key
     * @return Config entry value
     */
    public String getProperty(ConfigurationKey key) {
        return SdkConfig.getValue(key);
    }

    /**
     * @param property config key
     * @param value config value
     * @return instance of Cybertonica client (for chaining)
     */
    public Cybertonica setProperty(ConfigurationKey property, String value) throws InvalidConfigurationException {

        // Null is rejected before SdkConfig is touched, so the earlier value for this key stays in
        // place.
        if (value == null) {
            throw new InvalidConfigurationException(property.toString(), null);
        }

        SdkConfig.setValue(property, value);
        return this;
    }

    /**
     * For chaining
     *
     * @param listener listener that processes all errors and success events
     * @return instance of Cybertonica client
     */
    public Cybertonica subscribe(@NonNull Marker2 listener) {
        // Replaces any earlier listener; start installs its default only while this is still null.
        state.listener = listener;
        return this;
    }

    /**
     * Use all data to produce API key and send it to the collector
     *
     * @param teamId Cybertonica team identifier
     * @return front-end API key
     * @throws InvalidConfigurationException if teamId argument is null
     * @throws CybertonicaInitializationException if cannot initialize Cybertonica client
     * @see CybertonicaInitializationException
     * @see InvalidConfigurationException
     */
    @NonNull
    public String start(String teamId) throws CybertonicaInitializationException {

        if (teamId == null) {
            throw new InvalidConfigurationException("team", null);
        }

        // The teamId null check runs first, so null throws even when already started; otherwise a
        // repeat start returns the current session id and keeps the first teamId.
        if (this.isStarted()) return this.getSessionId();

        TracingData tracingData = TracingData.INSTANCE;

        tracingData.begin("start");

        Context context = state.appContext;

        // setApplicationContext must run before start; failing here leaves initialized false and
        // creates no threads, so a later start can succeed.
        if (context == null) {
            throw new CybertonicaInitializationException();
        }

        // getTeam reads this field and throws until a start gets this far.
        SdkConfig.apiKey = teamId;

        if (state.listener == null) {
            state.listener = new androidx.media3.extractor.a(11); // default listener
        }

        // Creating main handler thread
        HandlerThread handlerThread = new HandlerThread("CybertonicaHandlerThread");
        // Crashes on the handler thread go to CrashHandler instead of the default handler.
        handlerThread.setUncaughtExceptionHandler(new CrashHandler());
        handlerThread.start();

        // This thread is needed to schedule fp send
        state.mainHandler = new Handler(handlerThread.getLooper());

        // This thread is our UI thread
        state.workerHandler = new Handler(context.getMainLooper());

        state.mainHandler.post(new androidx.lifecycle.a(state, 10));

        // Set only after both handlers are assigned, so a true isStarted on this thread means
        // mainHandler and workerHandler exist.
        state.initialized = true;
        StringBuffer debugBuf = new StringBuffer();
        debugBuf.append("Cybertonica started with sessionId=");
        debugBuf.append(SdkConfig.sessionId);
        String debugMsg = debugBuf.toString();

        // Logs only when DEBUG_LOG is exactly "enabled"; a missing entry gives null and nothing is
        // logged.
        ConfigEntry key = SdkConfig.configurations.get(ConfigurationKey.DEBUG_LOG);
        String res = (key == null) ? null : key.value;
        if ("enabled".equals(res)) {
            Log.i("Cybertonica", debugMsg);
        }

        // the check task is submitted only once per process
        synchronized (RootChecker.class) {
            // The flag is read and set inside the class lock, so concurrent starts submit a single
            // task.
            if (!RootChecker.started) {
                RootChecker.started = true;
                RootChecker.future = RootChecker.executor.submit(new androidx.media3.exoplayer.analytics.y0(context, 12));
            }
        }

        BackgroundExecutor.executor.execute(new ah(2));

        tracingData.end("start");

        // Returns SdkConfig.sessionId, which this method never assigns.
        return this.getSessionId();
    }

    /**
     * @param teamId Cybertonica team identifier
     * @param proxyUrl company proxy URL
     * @return front-end API key
     * @throws InvalidConfigurationException if teamId or proxyUrl arguments is null
     * @throws CybertonicaInitializationException if cannot initialize Cybertonica client
     * @see CybertonicaInitializationException
     * @see InvalidConfigurationException
     */
    @NonNull
    public String start(String teamId, String proxyUrl) throws CybertonicaInitializationException {

        if (teamId == null) {
            throw new InvalidConfigurationException("team", null);
        }

        if (proxyUrl == null) {
            throw new InvalidConfigurationException("proxyUrl", null);
        }

        // The proxy URL is stored before start and stays stored even when start returns early
        // because the client is already running.
        this.setProxyUrl(proxyUrl);

        return this.start(teamId);
    }

    /**
     * @param teamId Cybertonica team identifier
     * @param proxyUrl company proxy URL
     * @param userId client identifier
     * @return front-end API key
     * @throws InvalidConfigurationException if teamId or proxyUrl arguments is null
     * @throws CybertonicaInitializationException if cannot initialize Cybertonica client
     * @see CybertonicaInitializationException
     * @see InvalidConfigurationException
     */
    @NonNull
    public String start(String teamId, String proxyUrl, String userId) throws CybertonicaInitializationException {

        if (teamId == null) {
            throw new InvalidConfigurationException("team", null);
        }

        if (proxyUrl == null) {
            throw new InvalidConfigurationException("proxyUrl", null);
        }

        // A null userId is accepted here and clears clientSecret before the nested start.
        this.setUserId(userId);
        return this.start(teamId, proxyUrl);
    }

    /**
     * @return Session id used by all Cybertonica models in this session and added to fingerprint
     */
    @NonNull
    public String getSessionId() {
        return SdkConfig.sessionId;

    }

    /**
     * @return Unique identifier of device
     */
    @Deprecated
    @Nullable
    public String getDeviceId() {
        String res = DeviceIds.getDeviceId(SdkManager.instance.appContext);
        return res;
    }

    /**
     * @return Unique identifier of the application
     */
    @Deprecated
    @NonNull
    public String getApplicationId() {
        String teamId = SdkConfig.clientId;
        // Throws instead of returning null until SdkConfig.clientId has been set.
        if (teamId == null) {
            throw new RuntimeException("applicationId is not ready yet");
        }
        return teamId;
    }

    /**
     * @return SDK version
     */
    @NonNull
    public String getSdkVersion() {
        return "4.11.5-ts";
    }

    /**
     * @return is Cybertonica client already started
     */
    public boolean isStarted() {
        // Becomes true only at the end of a successful start; pause does not change it.
        return state.initialized;
    }

    /**
     * @param proxyUrl proxy URL to send all requests get response from
     * @return instance of Cybertonica client (for chaining)
     * @see #setProperty(ConfigurationKey, String)
     */
    public Cybertonica setProxyUrl(String proxyUrl) {
        if (proxyUrl == null) {
            throw new InvalidConfigurationException("proxyUrl", null);
        }

        // Writes the same SERVER_BASE_URL entry that setProperty can write, so the last write
        // wins.
        SdkConfig.setValue(ConfigurationKey.SERVER_BASE_URL, proxyUrl);

        return this;
    }

    /**
     * @param actContext current activity
     */
    public void setActivityContext(@NonNull Activity actContext) {
        SdkMetadata.referrer.onActivityStarted(actContext);
    }

    /**
     * @param appContext current application
     */
    public void setApplicationContext(@NonNull Application appContext) {
        // Only the first application context is kept; later calls return before registering
        // lifecycle callbacks, so the referrer is registered once.
        if (SdkManager.instance.appContext != null) {
            return; // if we called before then ignore
        }

        SdkManager.init(appContext.getApplicationContext());
        appContext.registerActivityLifecycleCallbacks(SdkMetadata.referrer);
    }

    /**
     * @param channelId the ChannelID number provided to the client
     * @param eventId the EventID number provided to the client
     * @return Instance of Cybertonica client with all needed properties
     * @throws InvalidConfigurationException if we set null arguments as params
     */
    public Cybertonica setEventId(String channelId, String eventId) {

        // Both ids are required; empty strings pass these checks.
        if (channelId == null) {
            throw new InvalidConfigurationException("channel", null);
        }

        if (eventId == null) {
            throw new InvalidConfigurationException("extid", null);
        }

        EventInfo eventInfo = new EventInfo();
        eventInfo.channel = channelId;
        eventInfo.extId = eventId;
        // A new EventInfo replaces the previous one as a whole, so no part of the earlier channel
        // or ext id survives.
        SdkConfig.listener = eventInfo;

        return this;
    }

    /**
     * @param key extra field key
     * @param value Value to be sent with that key
     * @throws CybertonicaInitializationException if key is null
     */
    public void setExtraField(String key, String value) {
        if (key == null) {
            throw new CybertonicaInitializationException("key is null!");
        }

        ExtraData extraData = ExtraData.INSTANCE;
        extraData.data.put(key, value);

    }

    /**
     * @return Cybertonica team identifier
     */
    @NonNull
    public String getTeam() {
        String apiKey = SdkConfig.apiKey;
        if (apiKey == null) {
            throw new RuntimeException("Cybertonica SDK not started!");
        }
        return apiKey;
    }

    /**
     * @return latest encrypted alerts received from the server
     */
    @Nullable
    public String getLatestEncryptedAlerts() {
        // Holds the last non-empty "encrypted" value set by ServerApi.processServerResponse.
        String res = state.apiKey;
        return res;
    }

    /**
     * Attempts to send fingerprint to server.
     * Call returns immediately and returns false if fingerprint is not ready to be sent or client not started.
     *
     * @return immediate check result flag.
     */
    public boolean forceSendFingerprint() {
        // True means only that both checks passed and requestData was called, not that anything
        // reached the server.
        if (!isStarted() || !state.ready) {
            return false;
        }
        state.requestData(TrackingType.FINGERPRINT);
        return true;
    }

    /**
     * Attempts to send tracking info to server.
     * Call immediately returns false if tracking is not ready to be sent or client not started.
     *
     * @return immediate check result flag.
     */
    public boolean forceSendTracking() {
        if (!isStarted() || !state.ready) {
            return false;
        }
        state.requestData(TrackingType.TRACKING);
        return true;
    }

    /**
     * Marks SDK as paused.
     */
    public void pause() {
        // Only sets a flag; no thread is stopped and no queued work is dropped here.
        state.trackingPaused = true;
    }

    /**
     * Marks SDK as resumed.
     */
    public void resume() {
        state.trackingPaused = false;
    }

    /**
     * Disable sending some data or sensors to server
     * @param type kind of data to disable
     * @return Cybertonica client
     * @throws CybertonicaInitializationException if INSTALLED_APPS is not supported by this build
     */
    public Cybertonica disableDataGathering(Type type) {
        // Support is detected by loading the class by name, so the string must match that class
        // exactly; builds without it throw and record nothing.
        if (type == Type.INSTALLED_APPS) {
            try {
                Class.forName("ru.cydatia.sdk.InstalledAppsInfo");
            } catch (ClassNotFoundException e) {
                throw new CybertonicaInitializationException("This version of Cybertonica SDK doesn't support INSTALLED_APPS feature, please use another build.");
            }
        }

        // Disabling only adds; nothing in this class removes a type again.
        SdkConfig.observed.add(type);
        return this;
    }

    /**
     * @return true if SDK is set as paused.
     */
    public boolean isPaused() {
        return state.trackingPaused;
    }

    /**
     * Obtain Captcha from server
     * @param handler callback handler to get success/failure
     */
    public void getCaptchaV2(@NonNull CaptchaCallback handler) {
        state.postToMain(new aa(this, 5));
    }

    /**
     * Obtain Captcha from server
     * @param handler callback handler to get success/failure
     */
    public void getCaptcha(@NonNull CaptchaCallback handler) {
        state.postToMain(new androidx.appcompat.widget.b1(this, 5));
    }

    /**
     * Verification of user Captcha
     * @param captchaId Id taken from Captcha
     * @param answerPoints answer points from results image
     * @param handler callback handler to get success/failure
     */
    public void verifyCaptcha(@NonNull final String captchaId, @NonNull final String answerPoints, @NonNull CaptchaVerifyCallback handler) {
        state.postToMain(new ng(this, captchaId, answerPoints, 2));
    }

    /**
     * Verification of user Captcha
     * @param captchaId Id taken from Captcha #getCaptchaV2 workflow
     * @param answerPairs list of 2D points from results image
     * @param handler callback handler to get success/failure
     */
    public void verifyCaptchaV2(@NonNull final String captchaId, @NonNull final Collection<Pair<Integer,Integer>> answerPairs, @NonNull CaptchaVerifyCallback handler) {
        state.postToMain(new oj(this, captchaId, answerPairs, 1));
    }

    /**
     * Verification of user Captcha
     * @param captchaId Id taken from Captcha #getCaptchaV2 workflow
     * @param answerPairs list of 2D points from results image
     * @param handler callback handler to get success/failure
     */
    public void verifyCaptchaV2(@NonNull final String captchaId, @NonNull final List<kotlin.Pair<Integer,Integer>> answerPairs, @NonNull CaptchaVerifyCallback handler) {
        // Converts Kotlin pairs to android.util.Pair in the same order, so both overloads share
        // one path.
        List<Pair<Integer,Integer>> jpairs = new ArrayList<>();
        for (kotlin.Pair<Integer,Integer> kpair: answerPairs) {
            Pair<Integer,Integer> jp = Pair.create(kpair.getFirst(), kpair.getSecond());
            jpairs.add(jp);
        }

        // jpairs matches only the Collection overload, so this call does not recurse.
        verifyCaptchaV2(captchaId, jpairs, handler);
    }

    // kinds of data gathering that can be disabled
    public enum Type {
        BATTERY,
        OS,
        TOUCH_EVENT,
        NETWORK,
        MOTION,
        CYBERTONICA_INFO,
        DEVICE,
        DISPLAY_INFO,
        BLUETOOTH,
        CYBERTONICA_INNER,
        CPU,
        DEVICE_SETTINGS,
        INSTALLED_APPS,
        SIGNALS
    }
}
