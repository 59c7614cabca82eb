package androidx.media3.exoplayer.source.preload;

import com.google.android.gms.maps.model.MarkerOptions;

import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class g implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public g(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // MainActivity.addMarkerOnMain
                ((MainActivity) target).map.addMarker((MarkerOptions) item);
                break;
            }
            default:
                break;
        }
    }
}
