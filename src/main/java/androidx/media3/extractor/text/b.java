package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import com.google.android.gms.maps.GoogleMap;
import com.google.common.collect.y;

import police.speed.gps.antiradar.MainActivity;

import yads.ik1;
import yads.mx0;
import yads.vk1;
import yads.wk1;

public final class b implements Consumer, GoogleMap.OnCameraIdleListener, vk1 {
    public final Object b;

    public b(Object obj) {
        this.b = obj;
    }

    @Override
    public void accept(Object p) {
        ((y.a) this.b).c((CuesWithTiming) p);
    }

    /**
     * The zoom is recorded only after the camera stops moving, so the stored value is the settled
     * one.
     */
    @Override
    public void onCameraIdle() {
        MainActivity mainActivity = (MainActivity) this.b;
        mainActivity.currentZoom = mainActivity.map.getCameraPosition().zoom;
    }

    @Override
    public int a(Object p) {
        return wk1.a((mx0) this.b, (ik1) p);
    }
}
