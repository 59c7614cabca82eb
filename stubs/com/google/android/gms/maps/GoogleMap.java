// Stand-in for Google Maps' GoogleMap: nothing is drawn; markers, camera and listeners are kept as data.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    /** Reason given for a move the app asked for. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new com.google.android.gms.maps.model.LatLng(0.0, 0.0), 2.0F, 0.0F, 0.0F);
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private MapStyleOptions style;
    public boolean buildingsEnabled = true;
    public boolean indoorEnabled = true;

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public boolean setMapStyle(MapStyleOptions options) {
        style = options;
        return true;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public synchronized CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves at once: the listeners hear of the move, and then of the camera coming to rest. */
    public void moveCamera(CameraUpdate update) {
        move(update);
    }

    /** Animations end at once, so the callback hears onFinish. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        move(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void move(CameraUpdate update) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
        synchronized (this) {
            cameraPosition = update.apply(cameraPosition);
        }
        // as on a device, the camera comes to rest after the call returns, on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            if (idleListener != null) {
                idleListener.onCameraIdle();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    /** The markers on the map, for a test or a run to read. */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
    }
}
