package androidx.media3.exoplayer.audio;

import police.speed.gps.antiradar.R;
import org.json.JSONObject;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MainRequestCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class k implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public k(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // MainRequestCallback: the install is registered; a notice about a lost connection
                // is taken back
                MainActivity activity = ((MainRequestCallback) target).owner.activity;
                activity.firstOpenAttempts = 0;
                if (activity.serverErrorShown && "1".equals(((JSONObject) item).optString("result"))) {
                    activity.serverErrorShown = false;
                    activity.informations(activity.getResources().getString(R.string.toast_connection_restored));
                }
                break;
            }
            default:
                break;
        }
    }
}
