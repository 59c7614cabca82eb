/*
 * Wraps one target for three callbacks, each casting it differently: cue collection into y.a,
 * camera-idle zoom tracking on MainActivity, and a wk1.a delegation.
 */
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
    public final Object target;

    public b(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object cues) {
        ((y.a) target).c((CuesWithTiming) cues);
    }

    @Override
    public void onCameraIdle() {
        MainActivity mainActivity = (MainActivity) target;
        // After each camera move settles, the map's current zoom is saved into the activity's
        // currentZoom field.
        mainActivity.currentZoom = mainActivity.map.getCameraPosition().zoom;
    }

    @Override
    public int a(Object value) {
        return wk1.a((mx0) target, (ik1) value);
    }
}
