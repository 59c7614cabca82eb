package police.speed.gps.antiradar;

import com.google.android.gms.maps.GoogleMap;

public final class MapCameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {

    public final MainActivity activity;

    public MapCameraMoveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        int unused = MainActivity.INITIAL_STATE;
        MainActivity activity = this.activity;

        try {
            // Reason 1 means the user moved the camera with a gesture.
            if (reason == 1) {
                activity.redrawPending = true;
                activity.moveSkipCount = 0;
            }

            // The coordinate is rounded to 5 decimals, about one metre. For example, 52.1234567
            // becomes 52.12346.
            double currentLat = Math.round(activity.map.getCameraPosition().target.latitude * 100000.0) / 100000.0;
            activity.cachedLatitude = currentLat;

            double currentLon = Math.round(activity.map.getCameraPosition().target.longitude * 100000.0) / 100000.0;
            activity.cachedLongitude = currentLon;

            // Beyond 35000 from the anchor, the anchor moves to the current point. Markers reload
            // only after the first such move once location is ready, because the first move only
            // increments radarTicks.
            if (activity.moveDistance > 35000) {
                if (activity.locationReady && activity.radarCenterY != 0.0) {
                    if (activity.radarTicks > 0 && !activity.markersLoaded) {
                        MainActivity.MarkerLoader loader = activity.new MarkerLoader();
                        MainActivity.MarkerLoader.requestMarkers(loader, currentLat, currentLon);
                    }

                    ++activity.radarTicks;
                }

                activity.radarCenterY = currentLat;
                activity.lastDistance = currentLon;
                activity.moveDistance = 0;
            } else {
                // Below the threshold, only the distance from the anchor is stored.
                activity.moveDistance = MainActivity.distanceMeters(currentLat, currentLon, activity.radarCenterY, activity.lastDistance);
            }
        } catch (NullPointerException e) {
        }
    }
}
