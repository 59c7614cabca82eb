package police.speed.gps.antiradar;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

/**
 * ttsSpeaking is true from an utterance's start until it ends. Errors clear it too, so a failed
 * utterance never leaves it set.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    public final MainActivity activity;

    public TtsProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone(String utteranceId) {
        Log.d("voiceq", "TTS done");
        this.activity.ttsSpeaking = false;
    }

    @Override
    public final void onError(String utteranceId) {
        Log.d("voiceq", "TTS error");
        this.activity.ttsSpeaking = false;
    }

    @Override
    public final void onStart(String utteranceId) {
        Log.d("voiceq", "TTS start");
        this.activity.ttsSpeaking = true;
    }
}
