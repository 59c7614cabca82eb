/*
 * Handles the reply to a request made from another user's profile screen. A non-empty JSON array
 * reply posts a task carrying the toast_profile_post_sent text to the UI thread and clears
 * selectedUserId. Empty arrays, bad status, unparsable bodies and network failures produce no
 * visible effect.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class OtherProfileCallback implements Callback {

    public final OtherProfileActivity.ProfileRefresher owner;

    public OtherProfileCallback(OtherProfileActivity.ProfileRefresher refresher) {
        this.owner = refresher;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        OtherProfileActivity.ProfileRefresher refresher = this.owner;
        String body = "";
        try {
            // A failed status closes the response before throwing, and the catch below swallows
            // the exception.
            if (!(response.isSuccessful())) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
            JSONTokener jt = new JSONTokener(body);
            JSONArray jsonArray = new JSONArray(jt);
            if (jsonArray.length() != 0) {
                OtherProfileActivity parent = refresher.activity;
                String string = parent.getResources().getString(R.string.toast_profile_post_sent);
                parent.runOnUiThread(new androidx.media3.exoplayer.offline.f(3, parent, string));
                // Cleared only after a non-empty reply, so any other outcome keeps the previous
                // selection.
                refresher.activity.selectedUserId = "";
            }
        } catch (IOException | JSONException ex) {
        }
    }

    @Override
    public final void onFailure(Call call, IOException ioex) {
    }
}
