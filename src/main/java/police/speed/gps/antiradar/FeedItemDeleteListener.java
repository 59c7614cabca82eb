/*
 * Click handler that opens the feed item's group content. It passes mode 8 when the item's
 * mediaTotal is 8 and mode 9 otherwise, and forwards mediaTotal and the media fields unchanged.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemDeleteListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedItemDeleteListener(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.FeedItem item = this.item;
        int layoutType = item.mediaTotal;
        // For example, mediaTotal 8 gives openGroupContent(..., 8, 8, ...), while mediaTotal 3
        // gives openGroupContent(..., 9, 3, ...).
        if (layoutType == 8) {
            FeedActivity.openGroupContent(this.holder.activity, item.messageId, 8, layoutType, item.blurFlags, item.mediaServer, item.mediaFlags);
        } else {
            FeedActivity.openGroupContent(this.holder.activity, item.messageId, 9, layoutType, item.blurFlags, item.mediaServer, item.mediaFlags);
        }

    }
}
