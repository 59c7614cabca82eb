// Stand-in for Google Maps' CameraUpdate: the change it makes to a camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition target;
    private final boolean keepBearing;

    CameraUpdate(CameraPosition target, boolean keepBearing) {
        this.target = target;
        this.keepBearing = keepBearing;
    }

    CameraPosition apply(CameraPosition current) {
        return keepBearing ? new CameraPosition(target.target, target.zoom, current.tilt, current.bearing) : target;
    }
}
