/*
 * Dialog handler with two modes. Mode 0 treats target as MainActivity and, unless it is finishing,
 * plays the click sound, stores voiceboolean as true and starts a background thread. Any other
 * mode passes target, the dialog and the button index on to o90.a.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import yads.o90;

public final class VoiceDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Must match the type of target: 0 expects a MainActivity, and any other value a
     * kotlin.jvm.functions.a.
     */
    public final int mode;
    public final Object target;

    public VoiceDialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                // When the activity is finishing, the click does nothing, and this handler does
                // not cancel the dialog.
                if (!activity.mainActivity.isFinishing()) {
                    activity.playClickSound();
                    activity.saveBoolean("voiceboolean", true);
                    new Thread(new androidx.media3.exoplayer.analytics.y0(activity, 11)).start();
                }
                break;
            default:
                o90.a((kotlin.jvm.functions.a) this.target, dialog, which);
        }

    }
}
