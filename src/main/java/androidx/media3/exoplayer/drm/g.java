package androidx.media3.exoplayer.drm;

import android.widget.Toast;

import police.speed.gps.antiradar.CityActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 shows a message on CityActivity. */
public final class g implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public g(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // CityResponseCallback: no (more) cities.
                Toast.makeText(((CityActivity) first).cityActivity, (String) second, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
