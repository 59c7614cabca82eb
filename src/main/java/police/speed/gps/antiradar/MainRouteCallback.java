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
 * showDelayedMarkerNotice on every failure path.
 */
public final class MainRouteCallback implements Callback {

    public final MainActivity.MarkerCreator holder;
    public final String valueA;
    public final String valueB;
    public final String valueC;

    public MainRouteCallback(MainActivity.MarkerCreator holder, String valueA, String valueB, String valueC) {
        this.holder = holder;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        MainActivity owner = holder.owner;
        // The in-flight flag is cleared first on both failure and response, so another request can
        // be sent.
        owner.markerCreateStarted = false;
        MainActivity.showMarkerCreateError(owner, valueA, valueB, valueC);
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
            String raw = "";
            if (body != null) {
                raw = body.string();
            } else {
                // A missing body shows the notice here, but parsing still goes ahead with raw left
                // empty.
                MainActivity.showMarkerCreateError(holder.owner, valueA, valueB, valueC);
            }

            Objects.requireNonNull(raw);
            JSONArray array = new JSONArray(new JSONTokener(raw));

            // An empty array shows no message and triggers no marker reload.
            if (array.length() != 0) {
                owner = holder.owner;
                // The flag is cleared after the background task starts, so the task runs once per
                // pending notice.
                if (owner.markerErrorShown) {
                    String valueA = this.valueA;
                    Thread task = new Thread(new androidx.media3.exoplayer.audio.i(3, this, valueA));
                    task.start();
                    holder.owner.markerErrorShown = false;
                } else {
                    owner.informations(owner.getResources().getString(R.string.marker_create_toast));
                }
                owner = holder.owner;
                owner.signSwitchCount = 0;
                // Markers around the current position are requested only if they are not loaded
                // yet.
                if (!owner.markersLoading) {
                    MainActivity.MarkerLoader loader = owner.new MarkerLoader();
                    owner = holder.owner;
                    double lat = owner.latGPS;
                    double lon = owner.lonGPS;
                    loader.requestMarkers(lat, lon);
                }
            }
        } catch (IOException ioe) {
            MainActivity.showMarkerCreateError(holder.owner, valueA, valueB, valueC);
        } catch (JSONException jsone) {
            MainActivity.showMarkerCreateError(holder.owner, valueA, valueB, valueC);
        }
    }
}
