/*
 * Finishes text-to-speech setup for HudActivity once the engine reports its init status. ttsReady
 * is set only when the device's default locale is accepted, and a HudSpeechListener is then
 * attached.
 */
package police.speed.gps.antiradar;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class HudTtsInitListener implements TextToSpeech.OnInitListener {

    public final HudActivity activity;

    public HudTtsInitListener(HudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        HudActivity activity = this.activity;

        // 0 is TextToSpeech.SUCCESS, while -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED.
        // setLanguage is called twice with the same locale; the first result is checked against -1
        // and the second against -2.
        if (status == 0) {
            TextToSpeech tts = activity.tts;
            if (tts != null) {
                Locale lang = Locale.getDefault();
                int res = tts.setLanguage(lang);
                if (res != -1) {
                    res = activity.tts.setLanguage(Locale.getDefault());
                    if (res != -2) {
                        activity.ttsReady = true;
                    }
                }
            }

            (activity.tts).setOnUtteranceProgressListener(new HudSpeechListener(activity));
        }
    }
}
