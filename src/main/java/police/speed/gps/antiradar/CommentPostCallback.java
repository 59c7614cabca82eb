/*
 * Handles the server reply for a comment loader's request on the comment screen. A non-empty JSON
 * array reply shows the message-deleted toast, posts a UI task and clears the activity's
 * tempString. An empty array, a non-success status or an unparsable body produces no visible
 * effect. The response is closed in finally on every caught path.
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

public final class CommentPostCallback implements Callback {

    public final CommentActivity.CommentLoader owner;

    public CommentPostCallback(CommentActivity.CommentLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        CommentActivity.CommentLoader loader = this.owner;
        // Stays empty when the body is null; JSONArray rejects an empty string, so such replies
        // end in the JSONException branch.
        String body = "";
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
            JSONTokener jt = new JSONTokener(body);
            JSONArray jsonArray = new JSONArray(jt);
            // Any element counts as success; the array's contents are never read.
            if (jsonArray.length() != 0) {
                CommentActivity activity = loader.activity;
                activity.showMessage(activity.getResources().getString(R.string.toast_message_deleted));
                activity.runOnUiThread(new com.applovin.impl.sdk.network.g(activity.activity, 5));
                activity.tempString = "";
            }
        } catch (IOException ioex) {
            return;
        } catch (JSONException jx) {
            return;
        } finally {
            response.close();
        }
    }

    /**
     * Network failures are ignored, and the user sees no message.
     */
    @Override
    public final void onFailure(Call call, IOException ioex) {
    }
}
