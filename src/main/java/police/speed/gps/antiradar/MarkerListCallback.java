/*
 * Receives the marker list for MainActivity on an OkHttp thread. The raw body is kept in
 * holder.lastResponse, and further processing is handed to a task posted to the UI thread. After a
 * successful read, the connection-restored toast is shown if an internet error was flagged, and
 * markersLoadAttempts resets. Failures call showInternetError.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.c9;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Handles the marker-list reply. markersLoadStarted is cleared on every outcome.
 */
public final class MarkerListCallback implements Callback {

    public final MainActivity.MarkerLoader holder;

    public MarkerListCallback(MainActivity.MarkerLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        MainActivity owner = holder.owner;
        owner.markersLoadStarted = false;
        owner.showInternetError();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MainActivity owner = holder.owner;
        owner.markersLoadStarted = false;

        try {
            if (!response.isSuccessful()) {
                String msg = "Unexpected code " + response;
                response.close();
                throw new IOException(msg);
            }

            ResponseBody body = response.body();
            if (body != null) {
                // The body is stored unparsed on the holder, and no JSON is checked on this
                // thread.
                holder.lastResponse = body.string();
            } else {
                // With a null body the error is shown, yet processing continues. lastResponse
                // keeps any value from an earlier reply, and the restored-connection toast may
                // also appear.
                holder.owner.showInternetError();
            }

            owner = holder.owner;
            // The flag is cleared right after the toast, so the restored message appears once
            // until internetErrorShown is set again.
            if (owner.internetErrorShown) {
                owner.informations(owner.getResources().getString(R.string.toast_connection_restored));
                holder.owner.internetErrorShown = false;
            }

            owner = holder.owner;
            owner.markersLoadAttempts = 0;
            // markersLoadAttempts is reset and the UI task is posted even when the body was null.
            owner.runOnUiThread(new c9(this, 6));
        } catch (IOException ioe) {
            MainActivity owner2 = holder.owner;
            // Only non-2xx and body read errors reset markersLoading. onFailure leaves it
            // unchanged.
            owner2.markersLoading = false;
            owner2.showInternetError();
        }
    }
}
