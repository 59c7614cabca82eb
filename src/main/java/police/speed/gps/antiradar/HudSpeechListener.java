/*
 * Text-to-speech progress listener that keeps HudActivity.speechPlaying true from an utterance's
 * start until it finishes or fails.
 */
package police.speed.gps.antiradar;

import android.speech.tts.UtteranceProgressListener;

public final class HudSpeechListener extends UtteranceProgressListener {
    public final HudActivity activity;

    public HudSpeechListener(HudActivity hudActivity) {
        this.activity = hudActivity;
    }

    @Override
    public final void onStart(String utteranceId) {
        // The utterance id is ignored, so overlapping utterances share one flag, and the first to
        // end clears it.
        this.activity.speechPlaying = true;
    }

    @Override
    public final void onDone(String utteranceId) {
        this.activity.speechPlaying = false;
    }

    /**
     * An error ends playback, so speechPlaying is cleared.
     */
    @Override
    public final void onError(String utteranceId) {
        this.activity.speechPlaying = false;
    }
}
