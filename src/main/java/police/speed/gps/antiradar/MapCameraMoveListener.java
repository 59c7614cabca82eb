/*
 * Tracks map camera moves on MainActivity to decide when to reload nearby markers. Each move
 * rounds the camera target to five decimals and stores it as targetLat/targetLon. It then checks
 * the distance that the previous event stored. Once that exceeds 35000, the origin resets to the
 * new centre, and a MarkerLoader may start if location is ready and no load is running. A
 * NullPointerException anywhere is swallowed, leaving the fields as far as they were updated.
 */
package police.speed.gps.antiradar;

import com.google.android.gms.maps.GoogleMap;

public final class MapCameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {

    public final MainActivity activity;

    public MapCameraMoveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        MainActivity activity = this.activity;

        try {
            // Reason 1 is REASON_GESTURE, so only user gestures set cameraPaused and zero
            // pausedTicks.
            if (reason == 1) {
                activity.cameraPaused = true;
                activity.pausedTicks = 0;
            }

            // Rounds to 1e-5 degrees, e.g. 55.7558249 × 100000 = 5575582.49, which rounds to
            // 5575582 and gives 55.75582.
            double currentLat = Math.round(activity.map.getCameraPosition().target.latitude * 100000.0) / 100000.0;
            activity.targetLat = currentLat;

            double currentLon = Math.round(activity.map.getCameraPosition().target.longitude * 100000.0) / 100000.0;
            activity.targetLon = currentLon;

            if (activity.moveDistance > 35000) {
                if (activity.locationReady && activity.originLat != 0.0) {
                    // radarTicks must already be above zero, so the first qualifying move only
                    // increments it and loads nothing. The load is also skipped while
                    // markersLoading is set.
                    if (activity.radarTicks > 0 && !activity.markersLoading) {
                        MainActivity.MarkerLoader loader = activity.new MarkerLoader();
                        loader.requestMarkers(currentLat, currentLon);
                    }

                    ++activity.radarTicks;
                }

                activity.originLat = currentLat;
                activity.originLon = currentLon;
                activity.moveDistance = 0;
            } else {
                // Measured from the origin kept at the last reset, not from the previous camera
                // position. The result is compared only on the next event.
                activity.moveDistance = MainActivity.distance(currentLat, currentLon, activity.originLat, activity.originLon);
            }
        } catch (NullPointerException e) {
        }
    }
}
