/*
 * Receives the marker list reply for HudActivity's MarkerLoader. On success it stores the body
 * text in loader.responseBody and runs a runnable on the UI thread. On a non-2xx status or a body
 * read error it clears markersLoading and passes the toast_markers_load_error text, with the
 * activity, to a UI-thread runnable.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.w9;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MarkersResponseCallback implements Callback {
    public final HudActivity.MarkerLoader loader;

    public MarkersResponseCallback(HudActivity.MarkerLoader loader) {
        this.loader = loader;
    }

    /**
     * A network failure does nothing here, so markersLoading and the stored body stay as they
     * were.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // A null body keeps the previous responseBody, but the UI step below still runs.
                    this.loader.responseBody = body.string();
                }
                this.loader.activity.runOnUiThread(new w9(this, 8));
                return;
            }
            response.close();
            // This is thrown only to reach the catch below, which is also where a body read error
            // ends up.
            throw new IOException("Unexpected code " + response);
        } catch (IOException e) {
            this.loader.activity.markersLoading = false;
            HudActivity hudActivity = this.loader.activity;
            String string = hudActivity.getResources().getString(R.string.toast_markers_load_error);
            hudActivity.runOnUiThread(new com.google.android.exoplayer2.audio.l(7, hudActivity, string));
        }
    }
}
