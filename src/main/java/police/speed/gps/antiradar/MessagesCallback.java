/*
 * Handles the reply to a message-list request for MessageActivity. A JSON array body is walked row
 * by row: each row updates the activity's page offset and user name and posts a MessageAddRunnable
 * with the row's fields, its index and the total count. An empty array, a bad status, unparsable
 * JSON and network failure each post an h9 task instead. After the try block, onResponse, like
 * onFailure, posts an a1 task.
 */
package police.speed.gps.antiradar;

import android.app.Activity;

import com.applovin.impl.h9;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MessagesCallback implements Callback {
    public final MessageActivity.MessageLoader owner;

    public MessagesCallback(MessageActivity.MessageLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MessageActivity.MessageLoader loader = this.owner;
        try {
            String body = "";
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
            // An empty or non-array body throws JSONException and takes the same h9 path as an
            // empty list.
            JSONArray arr = new JSONArray(new JSONTokener(body));
            if (arr.length() == 0) {
                Activity act = loader.activity;
                act.runOnUiThread(new h9(act, 4));
            } else {
                for (int idx = 0; idx < arr.length(); ++idx) {
                    JSONObject obj = arr.getJSONObject(idx);
                    MessageActivity parentActivity = loader.activity;
                    // pageOffset and userName are overwritten by every row, so after the loop they
                    // hold the last row's values; rows with rm 20 then 40 leave pageOffset at 40.
                    parentActivity.pageOffset = obj.getInt("rm");
                    parentActivity.userName = obj.getString("mynm");
                    // The row count and idx are passed with each row, so every runnable receives
                    // its position and the list size.
                    int total = arr.length();
                    String content = obj.getString("ms");
                    long userId = obj.getLong("uid");
                    String userName = obj.getString("nm");
                    long serverTime = obj.getLong("ns");
                    long createdTime = obj.getLong("dt");
                    String messageId = obj.getString("mid");
                    int likeCount = obj.getInt("lc");
                    int commentCount = obj.getInt("cc");
                    int readStatus = obj.getInt("rc");
                    int mediaFlag = obj.getInt("is");
                    String attachmentServer = obj.getString("srv");
                    try {
                        // Each row becomes its own UI task. The catch covers only the posting
                        // call, because the runnable's work runs later on the UI thread, outside
                        // this try.
                        parentActivity.runOnUiThread(
                                new MessageAddRunnable(parentActivity, serverTime, createdTime, userName, content,
                                        messageId, userId, likeCount, commentCount, readStatus,
                                        mediaFlag, attachmentServer, idx, total));
                    } catch (IndexOutOfBoundsException iobe) {
                        // the row is skipped
                    }
                }
            }
        } catch (IOException ioex) {
            Activity act = loader.activity;
            act.runOnUiThread(new h9(act, 4));
        } catch (JSONException jx) {
            Activity act = loader.activity;
            act.runOnUiThread(new h9(act, 4));
        }
        // Posted after every outcome handled above, including empty lists and caught errors.
        loader.activity.runOnUiThread(new androidx.appcompat.widget.a1(this, 6));
    }

    /**
     * A network failure posts the same h9 feedback and the step above.
     */
    @Override
    public final void onFailure(Call call, IOException ioex) {
        MessageActivity.MessageLoader loader = this.owner;
        Activity act = loader.activity;
        act.runOnUiThread(new h9(act, 4));
        loader.activity.runOnUiThread(new androidx.appcompat.widget.a1(this, 6));
    }
}
