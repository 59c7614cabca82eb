/*
 * Turns the short-link service's reply into a string handed to CommentActivity on the UI thread.
 * On success that string is the shortLink field of a non-empty JSON object, and otherwise it is
 * "". A non-2xx status, read errors, bad JSON and transport failure each end in one runOnUiThread
 * call with the activity and that string.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.hc;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ShortLinkCallback implements Callback {
    public final CommentActivity.ClientHolderL owner;

    public ShortLinkCallback(CommentActivity.ClientHolderL owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        CommentActivity.ClientHolderL owner = this.owner;
        try {
            // The inner catch handles read errors and the outer one handles parse errors, and both
            // hand over "".
            try {
                if (!response.isSuccessful()) {
                    response.close();
                    // Closing the response and then throwing sends a non-2xx reply into the
                    // IOException branch.
                    throw new IOException("Unexpected code " + response);
                }
                ResponseBody body = response.body();
                // A missing body becomes "", which the JSONObject constructor rejects, so the
                // result is "".
                String text = body != null ? body.string() : "";
                Objects.requireNonNull(text);
                JSONObject result = new JSONObject(new JSONTokener(text));
                // An empty object {} skips the lookup and passes "" directly.
                if (result.length() != 0) {
                    // getString throws JSONException when shortLink is absent, so a body such as
                    // {"other":1} also ends with "".
                    String shortLink = result.getString("shortLink");
                    CommentActivity activity = owner.activity;
                    activity.runOnUiThread(new hc(5, activity, shortLink));
                } else {
                    CommentActivity activity = owner.activity;
                    activity.runOnUiThread(new hc(5, activity, ""));
                }
            } catch (IOException e) {
                CommentActivity activity = owner.activity;
                activity.runOnUiThread(new hc(5, activity, ""));
            }
        } catch (JSONException e) {
            CommentActivity activity = owner.activity;
            activity.runOnUiThread(new hc(5, activity, ""));
        }
    }

    /**
     * A transport failure hands over "" like the other error paths.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        CommentActivity activity = owner.activity;
        activity.runOnUiThread(new hc(5, activity, ""));
    }
}
