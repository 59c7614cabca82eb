/*
 * Handles the reply to a short-link request from MessageActivity and passes a link string to the
 * screen on the UI thread through an r task built with 4. A successful reply holding a non-empty
 * JSON object passes its "shortLink" value. An empty object, an unsuccessful status, an unreadable
 * body, bad JSON, a missing key or a transport failure each pass an empty string instead.
 */
package police.speed.gps.antiradar;

import android.app.Activity;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ShortLinkCallback2 implements okhttp3.Callback {
    public final MessageActivity.ApiClientHolder callback;

    public ShortLinkCallback2(MessageActivity.ApiClientHolder shortLinkCallback) {
        this.callback = shortLinkCallback;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Activity activity;
        MessageActivity.ApiClientHolder shortLinkCallback = this.callback;
        try {
            if (response.isSuccessful()) {
                String str = "";
                if (response.body() != null) {
                    // An OkHttp body can be read only once, so it is read into str and parsed from
                    // there.
                    str = response.body().string();
                }
                Objects.requireNonNull(str);
                JSONObject jsonObject = new JSONObject(new JSONTokener(str));
                // An empty object such as {} skips the key lookup and posts an empty link.
                if (jsonObject.length() != 0) {
                    String shortLink = jsonObject.getString("shortLink");
                    activity = shortLinkCallback.activity;
                    activity.runOnUiThread(new com.applovin.impl.mediation.r(4, activity, shortLink));
                    return;
                }
                activity = shortLinkCallback.activity;
                activity.runOnUiThread(new com.applovin.impl.mediation.r(4, activity, ""));
                return;
            }
            // When isSuccessful() is false the response becomes an IOException and the empty-link path runs.
            response.close();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Unexpected code ");
            stringBuilder.append(response);
            throw new IOException(stringBuilder.toString());
        } catch (IOException unused) {
            // IOException and JSONException are caught separately, but each posts the same empty
            // link.
            activity = shortLinkCallback.activity;
            activity.runOnUiThread(new com.applovin.impl.mediation.r(4, activity, ""));
        } catch (JSONException unused2) {
            activity = shortLinkCallback.activity;
            activity.runOnUiThread(new com.applovin.impl.mediation.r(4, activity, ""));
        }
    }

    /**
     * A transport failure posts the empty link to the screen.
     */
    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        Activity activity = this.callback.activity;
        activity.runOnUiThread(new com.applovin.impl.mediation.r(4, activity, ""));
    }
}
