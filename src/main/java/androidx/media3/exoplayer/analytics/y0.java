package androidx.media3.exoplayer.analytics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class y0 implements Runnable {
    public final Object target;
    public final int kind;

    public y0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // the Google speech engine: its store page, else the speech settings
                MainActivity activity = (MainActivity) target;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
                }
                break;
            }
            default:
                break;
        }
    }
}
