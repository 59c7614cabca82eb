/*
 * Handles the reply to the request sent by MainActivity.FirstOpenSender. Both callbacks first
 * reset firstOpenSent to false. A successful reply whose body is a non-empty JSON array has its
 * first object posted to delayHandler, and an empty array does nothing more. Every other outcome,
 * including transport failure, a non-2xx code, a null body, read errors and bad JSON, calls
 * showDelayedNotice.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainRequestCallback implements Callback {
    public final MainActivity.FirstOpenSender owner;

    public MainRequestCallback(MainActivity.FirstOpenSender owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        owner.activity.firstOpenSent = false;
        MainActivity.showDelayedNotice(owner.activity);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        owner.activity.firstOpenSent = false;
        try {
            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        MainActivity mainActivity = owner.activity;
                        JSONArray array = new JSONArray(text);
                        // "[]" returns quietly without a notice, and the finally block still
                        // closes the response.
                        if (array.length() == 0) {
                            return;
                        }
                        JSONObject first = array.getJSONObject(0);
                        // Posting to delayHandler moves the follow-up work off OkHttp's callback
                        // thread and onto the handler's thread. The parsed object is passed along
                        // with this callback.
                        mainActivity.delayHandler.post(new androidx.media3.exoplayer.audio.k(6, this, first));
                        return;
                    }
                }
                // This is reached for a non-2xx status or a null body.
                MainActivity.showDelayedNotice(owner.activity);
            } catch (IOException e) {
                MainActivity.showDelayedNotice(owner.activity);
            }
        } catch (JSONException e) {
            MainActivity.showDelayedNotice(owner.activity);
        } finally {
            // The response is closed on every path, including both early returns.
            response.close();
        }
    }
}
