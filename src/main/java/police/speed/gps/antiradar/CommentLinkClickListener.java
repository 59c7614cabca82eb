/*
 * Starts sharing the current comment thread. It plays a sound, shows the progress bar and copies
 * messageId and messageText into tempText and replyText. It then posts the long link from
 * buildShareUri as JSON to short_links_url on the client of a fresh ClientHolderL.
 * ShortLinkCallback receives the reply.
 */
package police.speed.gps.antiradar;

import android.view.View;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentLinkClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentLinkClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommentActivity commentActivity = this.activity;
        commentActivity.playClickSound();
        // 0 is View.VISIBLE.
        commentActivity.progressBar.setVisibility(0);
        // tempText must be set here, because buildShareUri reads it a few lines below.
        commentActivity.tempText = commentActivity.messageId;
        commentActivity.replyText = commentActivity.messageText;
        CommentActivity.ClientHolderL clientHolderL = commentActivity.new ClientHolderL();
        commentActivity.loading = true;
        JSONObject requestJson = new JSONObject();
        try {
            // If put throws, the exception is swallowed and the POST carries an empty object {}.
            requestJson.put("longDynamicLink", String.valueOf(CommentActivity.buildShareUri(commentActivity.tempText)));
        } catch (JSONException ignored) {
        }
        RequestBody body = RequestBody.create(requestJson.toString(), MediaType.get("application/json; charset=utf-8"));
        Request.Builder builder = new Request.Builder();
        builder.url(commentActivity.getString(R.string.short_links_url));
        builder.post(body);
        Request request = builder.build();
        OkHttpClient okHttpClient = clientHolderL.client;
        okHttpClient.newCall(request).enqueue(new ShortLinkCallback(clientHolderL));
    }
}
