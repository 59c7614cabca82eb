/*
 * Parses the JSON array of city points from an OkHttp reply and posts each point to the UI thread
 * as a CityUiUpdater, which adds it to the shared city list. The last element's "dn" value is
 * stored on the activity as distance. An empty array posts the no-more-cities text instead.
 * isLoading is cleared only once the body has parsed.
 */
package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class CityResponseCallback implements okhttp3.Callback {
    public final CityActivity.CityLoader holder;

    public CityResponseCallback(CityActivity.CityLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        CityActivity.CityLoader holder = this.holder;
        try {
            // A failed status closes the response and throws into the catch below, so no items are
            // posted and isLoading is not cleared.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            String string = body != null ? body.string() : "";
            Objects.requireNonNull(string);
            JSONArray jsonArray = new JSONArray(new JSONTokener(string));
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CityActivity activity = holder.activity;
                    // gid, lt and ln arrive as JSON strings and are parsed here; a non-numeric
                    // value throws NumberFormatException. i and the array length let CityUiUpdater
                    // tell the first and last item of the batch.
                    activity.runOnUiThread(new CityUiUpdater(holder.activity, Integer.parseInt(jsonObject.getString("gid")), Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln")), jsonObject.getString("nn"), i, jsonArray.length()));
                    if (i == jsonArray.length() - 1) {
                        holder.activity.distance = jsonObject.getString("dn");
                    }
                }
            } else {
                CityActivity activity = holder.activity;
                String string2 = holder.activity.getResources().getString(R.string.textNoMoreCities);
                activity.runOnUiThread(new androidx.media3.exoplayer.drm.g(3, activity, string2));
            }
            holder.activity.isLoading = false;
        } catch (IOException | JSONException e) {
        }
        // Sits outside the try, so it is posted after a parsed reply and after a caught failure
        // alike.
        holder.activity.runOnUiThread(new androidx.dynamicanimation.animation.b(this, 6));
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException ioException) {
    }
}
