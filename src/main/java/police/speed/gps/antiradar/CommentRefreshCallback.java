/*
 * Reloads the message header of CommentActivity from a JSON array reply and copies its fields into
 * the activity. Parsing happens on the OkHttp thread, and view work is passed to runOnUiThread. An
 * empty array shows a toast; otherwise every element's fields are written onto the activity in
 * order, so with several elements the last one's values remain. Control leaves through one of four
 * exits: empty array, read or parse error, end of the array, or a JSON field error inside the
 * loop.
 */
package police.speed.gps.antiradar;

import android.app.Activity;

import com.applovin.impl.n9;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class CommentRefreshCallback implements Callback {

    public final CommentActivity.MessageLoader holder;

    public CommentRefreshCallback(CommentActivity.MessageLoader messageLoader) {
        this.holder = messageLoader;
    }

    /**
     * A failed call posts nothing, so the screen keeps what it showed before.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // array and i live outside the try so the field loop can use them once parsing has
        // succeeded.
        JSONArray array;
        int i;
        String raw = "";

        try {
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            ResponseBody body = response.body();
            if (body != null) {
                raw = body.string();
            }

            Objects.requireNonNull(raw);
            array = new JSONArray(new JSONTokener(raw));
            // An empty array shows a message, posts two UI tasks and returns. If activity.activity is
            // null, requireNonNull throws a NullPointerException, which the catch below does not
            // handle.
            if (array.length() == 0) {
                CommentActivity owner = holder.activity;
                owner.showMessage(owner.getResources().getString(R.string.toast_no_more_comments));
                CommentActivity target = owner.activity;
                Objects.requireNonNull(target);
                owner.runOnUiThread(new com.applovin.impl.sdk.network.g(target, 5));
                holder.activity.runOnUiThread(new n9(this, 5));
                return;
            }
            i = 0;
        } catch (IOException | JSONException e) {
            holder.activity.runOnUiThread(new n9(this, 5));
            return;
        }

        // Each pass copies one element. A missing key throws JSONException and breaks out, leaving
        // fields from earlier elements plus any keys already copied from the failing one. The
        // end-of-array task is posted only when every element succeeds.
        while (true) {
            try {
                if (i >= array.length()) {
                    Activity ui = holder.activity;
                    ui.runOnUiThread(new androidx.lifecycle.g(ui, 5));
                    break;
                }

                JSONObject item = array.getJSONObject(i);
                CommentActivity owner = holder.activity;
                owner.messageText = item.getString("ms");
                owner.serverTime = item.getLong("ns");
                owner.createdTime = item.getLong("dt");
                owner.userId = item.getString("uid");
                owner.userName = item.getString("nm");
                owner.likeCount = item.getInt("lc");
                owner.replyCount = item.getInt("rc");
                String currentUser;

                currentUser = item.getString("mynm");

                owner.hasImage = item.getInt("is");
                owner.imageBaseUrl = item.getString("srv");
                ++i;
            } catch (JSONException parseError) {
                break;
            }
        }

        // Reached after both a complete loop and an early break, so this final task runs once for
        // every reply that parsed.
        holder.activity.runOnUiThread(new n9(this, 5));
    }
}
