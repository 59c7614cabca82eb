/*
 * Handles the server's reply after a marker is submitted, on an OkHttp thread. Both entry points
 * first clear markerCreateStarted. A non-empty JSON array counts as success: a toast is shown, or
 * a thread is started instead when markerErrorShown is set. Then markerCreateAttempts resets and a
 * marker reload starts at the current GPS fix unless one is already loading. An empty array
 * produces no feedback at all.
 */
package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Handles the reply to a marker-creation request. The three values are passed back to
 * showMarkerCreateError on every failure path.
 */
public final class MarkerCreateCallback implements Callback {

    public final MainActivity.MarkerCreator holder;
    public final String markerType;
    public final String latitude;
    public final String longitude;

    public MarkerCreateCallback(MainActivity.MarkerCreator holder, String markerType, String latitude, String longitude) {
        this.holder = holder;
        this.markerType = markerType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        MainActivity owner = holder.owner;
        owner.markerCreateStarted = false;
        MainActivity.showMarkerCreateError(owner, markerType, latitude, longitude);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MainActivity owner = holder.owner;
        owner.markerCreateStarted = false;

        try {
            if (!response.isSuccessful()) {
                String msg = "Unexpected code " + response;
                response.close();
                throw new IOException(msg);
            }

            ResponseBody body = response.body();
            // A null body reports an error at once but processing continues. raw stays empty, the
            // JSONArray constructor throws, and showMarkerCreateError runs a second time from the
            // catch.
            String raw = "";
            if (body != null) {
                raw = body.string();
            } else {
                MainActivity.showMarkerCreateError(holder.owner, markerType, latitude, longitude);
            }

            Objects.requireNonNull(raw);
            JSONArray array = new JSONArray(new JSONTokener(raw));

            if (array.length() != 0) {
                owner = holder.owner;
                // When markerErrorShown is set, the success toast is replaced by a thread built
                // from this callback and the marker type, and the flag is cleared.
                if (owner.markerErrorShown) {
                    String markerType = this.markerType;
                    Thread task = new Thread(new androidx.media3.exoplayer.audio.i(3, this, markerType));
                    task.start();
                    holder.owner.markerErrorShown = false;
                } else {
                    owner.informations(owner.getResources().getString(R.string.marker_create_toast));
                }
                owner = holder.owner;
                owner.markerCreateAttempts = 0;
                // The reload centres on latGPS/lonGPS, the stored GPS position, not on the
                // submitted marker's coordinates.
                if (!owner.markersLoading) {
                    MainActivity.MarkerLoader loader = owner.new MarkerLoader();
                    owner = holder.owner;
                    double lat = owner.latGPS;
                    double lon = owner.lonGPS;
                    loader.requestMarkers(lat, lon);
                }
            }
        } catch (IOException ioe) {
            MainActivity.showMarkerCreateError(holder.owner, markerType, latitude, longitude);
        } catch (JSONException jsone) {
            MainActivity.showMarkerCreateError(holder.owner, markerType, latitude, longitude);
        }
    }
}
