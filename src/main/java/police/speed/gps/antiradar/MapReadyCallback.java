/*
 * Sets up the main map once Google Maps delivers it. The map is stored on MainActivity, and the
 * built-in buttons, buildings and indoor layers are switched off. The camera then jumps to fixed
 * coordinates at zoom 15, a raw-resource style is applied, and camera-idle and move-start
 * listeners are attached.
 */
package police.speed.gps.antiradar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final MainActivity activity;

    public MapReadyCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

        // Stored first because every later step, and the listeners, reach the map through
        // activity.map.
        activity.map = googleMap;

        activity.map.getUiSettings().setMyLocationButtonEnabled(false);
        activity.map.getUiSettings().setCompassEnabled(false);
        activity.map.getUiSettings().setMapToolbarEnabled(false);

        activity.map.setBuildingsEnabled(false);
        activity.map.setIndoorEnabled(false);

        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.517423, 71.209416), 15f));

        activity.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity.mainActivity, R.raw.mapstyle_retro));

        activity.map.setOnCameraIdleListener(new androidx.media3.extractor.text.b(activity));
        activity.map.setOnCameraMoveStartedListener(new MapCameraMoveListener(activity));
    }
}
