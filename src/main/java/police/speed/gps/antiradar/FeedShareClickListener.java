/*
 * Requests a short share link for one feed item. It plays a sound, shows the progress bar and
 * records the item's id and text on FeedActivity as mesID and groupTitle. It then posts the long
 * link from createShareLink as JSON to short_links_url. The reply is handled by
 * ShortLinkResponseCallback, which holds a new ClientHolder2 that supplies the OkHttpClient.
 */
package police.speed.gps.antiradar;

import android.view.View;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedShareClickListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedShareClickListener(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter feedItemHolder = this.holder;
        FeedActivity feedActivity = feedItemHolder.activity;
        feedActivity.playSound();
        // 0 is View.VISIBLE.
        feedActivity.progressBar.setVisibility(0);
        // The item's messageId and text are stored before the request is sent, so they match this
        // item when the result arrives.
        feedActivity.mesID = this.item.messageId;
        feedActivity.groupTitle = this.item.messageText;
        FeedActivity.ClientHolder2 clientHolder2 = feedActivity.new ClientHolder2();
        JSONObject requestJson = new JSONObject();
        try {
            // createShareLink is passed mesID, which was set just above, so these steps must stay
            // in this order.
            requestJson.put("longDynamicLink", String.valueOf(FeedActivity.createShareLink(feedActivity.mesID)));
        } catch (JSONException e) {
            // The failure is only logged, and the request is still sent with an empty JSON object.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(requestJson.toString(), MediaType.get("application/json; charset=utf-8"));
        Request.Builder builder = new Request.Builder();
        builder.url(feedActivity.getString(R.string.short_links_url));
        builder.post(body);
        Request request = builder.build();
        OkHttpClient okHttpClient = clientHolder2.httpClient;
        okHttpClient.newCall(request).enqueue(new ShortLinkResponseCallback(clientHolder2));
    }
}
