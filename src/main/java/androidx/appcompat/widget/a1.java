package androidx.appcompat.widget;

import android.view.View;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MessagesCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 ends a city-message load. */
public final class a1 implements Runnable {
    public final Object target;
    public final int kind;

    public a1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // MessagesCallback: the answer is handled, the spinner goes.
                ((MessagesCallback) target).owner.activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            case 5: {
                // the signal sound
                MainActivity activity = (MainActivity) target;
                activity.soundPool.play(activity.alertSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                break;
            }
            default:
                break;
        }
    }
}
