/*
 * Handles a click on a feed item by opening its group content through
 * FeedActivity.openGroupContent, passing the item's message id, media total, blur flags, media
 * server and media flags.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemActionListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter owner;
    public final FeedActivity.FeedItem item;

    public FeedItemActionListener(FeedActivity.FeedAdapter owner, FeedActivity.FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter holder = this.owner;
        FeedActivity.FeedItem feedItem = this.item;
        int layoutType = feedItem.mediaTotal;
        // mediaTotal picks the third argument: 7 sends 6, 8 sends 7, and any other value (for
        // example 3) sends 8.
        if (layoutType == 7) {
            FeedActivity.openGroupContent(holder.activity, feedItem.messageId, 6, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        } else if (layoutType == 8) {
            FeedActivity.openGroupContent(holder.activity, feedItem.messageId, 7, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        } else {
            FeedActivity.openGroupContent(holder.activity, feedItem.messageId, 8, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        }
    }
}
