/*
 * Click handler that opens a feed item's group content, choosing the integer code from the item's
 * mediaTotal. A mediaTotal of 4 gives code 3; 5, 6, 8 or 9 give 4; any other value gives 5.
 * messageId, mediaTotal, blurFlags, mediaServer and mediaFlags pass through unchanged, together
 * with the adapter's activity.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemClickListener3 implements View.OnClickListener {

    /**
     * Holds the adapter, not an activity; its activity field supplies the context that is passed
     * on.
     */
    public final FeedActivity.FeedAdapter activity;
    public final FeedActivity.FeedItem feedItem;

    public FeedItemClickListener3(FeedActivity.FeedAdapter activity, FeedActivity.FeedItem feedItem) {
        this.activity = activity;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.FeedAdapter h = activity;
        FeedActivity.FeedItem item = feedItem;
        int layout = item.mediaTotal;
        if (layout == 4) {
            FeedActivity.openGroupContent(h.activity, item.messageId, 3, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
        } else if (layout == 5 || layout == 6 || layout == 8 || layout == 9) {
            FeedActivity.openGroupContent(h.activity, item.messageId, 4, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
        } else {
            FeedActivity.openGroupContent(h.activity, item.messageId, 5, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
        }
    }
}
