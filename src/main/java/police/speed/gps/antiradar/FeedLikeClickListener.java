/*
 * Click handler that opens a feed item's group content with code 6 when mediaTotal is 8 and code 7
 * for every other value. The item's messageId, mediaTotal, blurFlags, mediaServer and mediaFlags
 * go through unchanged, together with the adapter's activity.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedLikeClickListener implements View.OnClickListener {

    public final FeedActivity.FeedAdapter activity;
    public final FeedActivity.FeedItem feedItem;

    public FeedLikeClickListener(FeedActivity.FeedAdapter activity, FeedActivity.FeedItem feedItem) {
        this.activity = activity;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.FeedAdapter h = activity;
        FeedActivity.FeedItem item = feedItem;
        int layout = item.mediaTotal;
        if (layout == 8) {
            FeedActivity.openGroupContent(h.activity, item.messageId, 6, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
        } else {
            FeedActivity.openGroupContent(h.activity, item.messageId, 7, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
        }
    }
}
