package police.speed.gps.antiradar;

import android.view.View;

/**
 * Opens group content for a feed item, choosing the mode from its layout type.
 */
public final class FeedVoteClickListener implements View.OnClickListener {
    public final FeedActivity.FeedItemHolder holder;
    public final FeedActivity.FeedItem item;

    public FeedVoteClickListener(FeedActivity.FeedItemHolder feedItemHolder, FeedActivity.FeedItem feedItem) {
        this.holder = feedItemHolder;
        this.item = feedItem;
    }

    @Override
    public final void onClick(View view) {
        FeedActivity.FeedItemHolder feedItemHolder = this.holder;
        feedItemHolder.getClass();
        FeedActivity.FeedItem feedItem = this.item;
        int layoutType = feedItem.layoutType;
        // Layout type 8 opens with mode 7 and every other layout type with mode 8. The remaining
        // item fields are passed through unchanged.
        if (layoutType == 8) {
            String mediaDir = feedItem.mediaDir;
            String str = feedItem.itemFlags;
            FeedActivity.openGroupContent(feedItemHolder.activity, feedItem.mediaId, 7, layoutType, feedItem.mediaServer, mediaDir, str);
            return;
        }
        String mediaDir = feedItem.mediaDir;
        String str = feedItem.itemFlags;
        FeedActivity.openGroupContent(feedItemHolder.activity, feedItem.mediaId, 8, layoutType, feedItem.mediaServer, mediaDir, str);
    }
}
