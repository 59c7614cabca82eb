/*
 * Requests a short share link for one message row. It plays a sound, shows the progress bar and
 * stores the message id and text on MessageActivity as pendingAction and statusText. It then posts
 * the long link from buildShareLink as JSON to short_links_url. ShortLinkCallback2 receives the
 * reply through a new ApiClientHolder.
 */
package police.speed.gps.antiradar;

import android.view.View;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageShareClickListener implements View.OnClickListener {
    public final MessageActivity.MessageAdapter holder;
    public final MessageActivity.Message item;

    public MessageShareClickListener(MessageActivity.MessageAdapter holder, MessageActivity.Message item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MessageActivity.MessageAdapter messageItemClickHolder = this.holder;
        MessageActivity messageActivity = messageItemClickHolder.activity;
        messageActivity.playClickSound();
        messageActivity.progressBar.setVisibility(0);
        // pendingAction must be set before buildShareLink reads it below.
        messageActivity.pendingAction = this.item.messageId;
        messageActivity.statusText = this.item.text;
        // The new ApiClientHolder supplies the OkHttpClient and is handed to ShortLinkCallback2.
        MessageActivity.ApiClientHolder shortLinkCallback = messageActivity.new ApiClientHolder();
        JSONObject requestJson = new JSONObject();
        try {
            // If put throws, the exception is swallowed and the POST carries an empty object {}.
            requestJson.put("longDynamicLink", String.valueOf(MessageActivity.buildShareLink(messageActivity.pendingAction)));
        } catch (JSONException ignored) {
        }
        RequestBody body = RequestBody.create(requestJson.toString(), MediaType.get("application/json; charset=utf-8"));
        Request.Builder builder = new Request.Builder();
        builder.url(messageActivity.getString(R.string.short_links_url));
        builder.post(body);
        Request request = builder.build();
        OkHttpClient okHttpClient = shortLinkCallback.client;
        okHttpClient.newCall(request).enqueue(new ShortLinkCallback2(shortLinkCallback));
    }
}
