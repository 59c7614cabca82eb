package police.speed.gps.antiradar;

import com.applovin.impl.z8;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Handles the reply to deleting the user's own comment (the own-comment menu, which keeps the
 * comment id in tempString). An empty JSON array means nothing was deleted and nothing changes.
 */
public final class CommentResponseCallback implements okhttp3.Callback {
    public final CommentActivity.ClientHolderF holder;

    public CommentResponseCallback(CommentActivity.ClientHolderF holder) {
        this.holder = holder;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        CommentActivity.ClientHolderF holder = this.holder;
        try {
            // A bad status, an unreadable body or invalid JSON end silently.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            String string = body != null ? body.string() : "";
            Objects.requireNonNull(string);
            if (new JSONArray(new JSONTokener(string)).length() == 0) {
                return;
            }
            // A non-empty array means the comment is gone: the text shows, the comments reload (z8)
            // and tempString is cleared.
            holder.activity.showMessage(holder.activity.getResources().getString(R.string.toast_comment_deleted));
            CommentActivity activity = holder.activity;
            activity.runOnUiThread(new z8(activity, 8));
            holder.activity.tempString = "";
        } catch (IOException | JSONException e) {
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException ioException) {
    }
}
