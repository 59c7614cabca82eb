/*
 * Click listener for a feed item that opens its group content through
 * FeedActivity.openGroupContent. It passes on the item's message id, media count, blur flags,
 * media server and media flags.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedVoteClickListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedVoteClickListener(FeedActivity.FeedAdapter feedItemHolder, FeedActivity.FeedItem feedItem) {
        this.holder = feedItemHolder;
        this.item = feedItem;
    }

    @Override
    public final void onClick(View view) {
        FeedActivity.FeedAdapter feedItemHolder = this.holder;
        FeedActivity.FeedItem feedItem = this.item;
        int layoutType = feedItem.mediaTotal;
        // mediaTotal also picks the mode: 8 opens mode 7, and any other value opens mode 8. For
        // example, mediaTotal 3 opens mode 8 with 3 passed as the count.
        if (layoutType == 8) {
            FeedActivity.openGroupContent(feedItemHolder.activity, feedItem.messageId, 7, layoutType, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
            return;
        }
        FeedActivity.openGroupContent(feedItemHolder.activity, feedItem.messageId, 8, layoutType, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
    }
}
