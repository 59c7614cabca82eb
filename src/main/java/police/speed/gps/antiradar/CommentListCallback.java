/*
 * Parses one OkHttp reply holding a JSON array of comments and turns each element into a
 * CommentInsertRunnable posted to the activity's UI thread. Callback methods run on an OkHttp
 * dispatcher thread, so only JSON reading happens here and all view work is handed to
 * runOnUiThread. An empty array, a non-2xx code, an unreadable body or malformed JSON each post
 * the same task as onFailure. Both the success path and the caught-error path end by posting one
 * further task.
 */
package police.speed.gps.antiradar;

import android.app.Activity;

import com.applovin.impl.v8;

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

/**
 * Handles one page of comments. Each element of the JSON array becomes a CommentInsertRunnable that is
 * posted to the UI thread.
 */
public final class CommentListCallback implements Callback {

    public final CommentActivity.CommentLoader commentHolder;

    public CommentListCallback(CommentActivity.CommentLoader commentHolder) {
        this.commentHolder = commentHolder;
    }

    /**
     * A network failure posts the same UI tasks as the error path of onResponse.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        Activity ui1 = commentHolder.activity;
        ui1.runOnUiThread(new v8(ui1, 3));
        commentHolder.activity.runOnUiThread(new androidx.activity.t(this, 3));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // raw starts empty so that a null body still reaches the parser. The JSONArray constructor
        // rejects text that does not start with '[', so that case ends in the JSONException catch.
        String raw = "";

        try {
            if (!response.isSuccessful()) {
                response.close();
                // The response is closed before throwing because its body is never read on this
                // path. The IOException is caught below.
                throw new IOException("Unexpected code " + response);
            }

            ResponseBody body = response.body();
            if (body != null) {
                raw = body.string();
            }

            Objects.requireNonNull(raw);
            JSONArray array = new JSONArray(new JSONTokener(raw));

            if (array.length() == 0) {
                Activity ui1 = commentHolder.activity;
                ui1.runOnUiThread(new v8(ui1, 3));
            } else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    CommentActivity owner = commentHolder.activity;

                    // nextPage is overwritten for every element, so after the loop it holds the
                    // last element's value, e.g. "rm" values 3, 3, 4 leave 4.
                    owner.nextPage = item.getInt("rm");
                    String currentUser = item.getString("mynm");

                    int total = array.length();
                    String commentText = item.getString("ct");
                    // "uid" arrives as a string and is parsed to long. A non-numeric value throws
                    // NumberFormatException, which is neither of the caught types, so the final
                    // post after the try is skipped.
                    long author = Long.parseLong(item.getString("uid"));
                    String authorName = item.getString("nm");
                    long serverTime = item.getLong("ns");
                    long createdTime = item.getLong("dt");
                    String commentId = item.getString("mid");
                    int likeCount = item.getInt("lc");

                    // Each runnable carries its index and the array size, e.g. the third of five
                    // elements gets 2 and 5.
                    CommentInsertRunnable commentItem = new CommentInsertRunnable(
                            owner, serverTime, createdTime, authorName, commentText, commentId, author, likeCount, i, total
                    );
                    owner.runOnUiThread(commentItem);
                }
            }

            // imageUrl is cleared only when the whole array was handled without an exception.
            commentHolder.activity.imageUrl = "";
        } catch (IOException | JSONException e) {
            Activity ui1 = commentHolder.activity;
            ui1.runOnUiThread(new v8(ui1, 3));
        }

        commentHolder.activity.runOnUiThread(new androidx.activity.t(this, 3));
    }
}
