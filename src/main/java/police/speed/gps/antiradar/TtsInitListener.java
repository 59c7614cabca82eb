/*
 * Completion handler for MainActivity's text-to-speech start-up. It clears ttsInitStarted, then
 * drops the engine if the instance is gone or the activity is closing. On success with a supported
 * default-locale language, it sets the ready flags and attaches TtsProgressListener. A failed init
 * or an unsupported language posts a task to ttsHandler after 15 seconds.
 */
package police.speed.gps.antiradar;

import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.applovin.impl.t9;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final MainActivity activity;

    public TtsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        MainActivity activity = this.activity;
        activity.ttsInitStarted = false;
        if (activity.tts == null) {
            Log.w("voiceq", "TTS callback but instance is null");
            return;
        }
        // The engine is shut down and nulled so a closing activity keeps no live TextToSpeech
        // instance.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w("voiceq", "Activity destroyed before TTS init");
            activity.tts.shutdown();
            activity.tts = null;
            return;
        }
        Handler mainHandler = activity.ttsHandler;
        // 0 is TextToSpeech.SUCCESS. ttsInitStarted stays true after a failure.
        if (status != 0) {
            Log.d("voiceq", "TTS init failed");
            activity.ttsInitStarted = true;
            mainHandler.postDelayed(new t9(activity, 4), 15000L);
            return;
        }
        int languageResult = activity.tts.setLanguage(Locale.getDefault());
        // -1 and -2 are TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED; any other result,
        // such as 0 or 1, counts as usable.
        if (languageResult != -1 && languageResult != -2) {
            activity.ttsInitialized = true;
            activity.ttsReady = true;
            Log.d("voiceq", "TTS initialized successfully");
            activity.tts.setOnUtteranceProgressListener(new TtsProgressListener(activity));
            return;
        }
        Log.d("voiceq", "TTS language not supported");
        mainHandler.postDelayed(new t9(activity, 4), 15000L);
    }
}
