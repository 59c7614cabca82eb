/*
 * Handles the reply to a profile request for OtherProfileActivity. The first object of a non-empty
 * JSON array supplies the name, marker count, confirm and like counts, rating and avatar flag,
 * which ProfileUpdateTask carries to the UI thread. An i8 task follows any successfully parsed
 * reply, a t9 task follows a bad status or network failure, and a u9 task follows unparsable JSON.
 * The response is closed in finally.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.i8;
import com.applovin.impl.t9;
import com.applovin.impl.u9;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ProfileCallback implements Callback {

    public final OtherProfileActivity.ProfileLoader owner;

    public ProfileCallback(OtherProfileActivity.ProfileLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        OtherProfileActivity.ProfileLoader loader = this.owner;
        String body = "";
        try {
            // A non-success status is turned into IOException, so it shares the t9 path with
            // network failures.
            if (!(response.isSuccessful())) {
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
            JSONTokener jt = new JSONTokener(body);
            JSONArray jsonArray = new JSONArray(jt);
            if (jsonArray.length() != 0) {
                // Only the first element is read; any further elements are ignored.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String userName = jsonObject.getString("nm");
                String markerCount = jsonObject.getString("mc");
                String myMarkerConfirms = jsonObject.getString("pcmm");
                String myMarkerLikes = jsonObject.getString("plmm");
                String rating = jsonObject.getString("mr");
                String avatarFlag = jsonObject.getString("usim");
                loader.activity.runOnUiThread(new ProfileUpdateTask(this, userName, markerCount, myMarkerConfirms, myMarkerLikes, rating, avatarFlag));
            }
            // Posted after the update task, and also for an empty array; runOnUiThread queues both
            // in order, so it runs after ProfileUpdateTask.
            loader.activity.runOnUiThread(new i8(this, 5));
        } catch (IOException ex) {
            loader.activity.runOnUiThread(new t9(this, 5));
        } catch (JSONException jx) {
            loader.activity.runOnUiThread(new u9(this, 3));
        } finally {
            response.close();
        }
    }

    /**
     * Network failure posts the IO error result to the activity.
     */
    @Override
    public final void onFailure(Call call, IOException ioex) {
        this.owner.activity.runOnUiThread(new t9(this, 5));
    }
}
