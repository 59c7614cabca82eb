package police.speed.gps.antiradar;

import android.view.View;

/**
 * Opens the group content for a feed item.
 */
public final class FeedItemActionListener implements View.OnClickListener {
    public final FeedActivity.FeedItemHolder owner;
    public final FeedActivity.FeedItem item;

    public FeedItemActionListener(FeedActivity.FeedItemHolder owner, FeedActivity.FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedItemHolder holder = this.owner;
        FeedActivity.FeedItem feedItem = this.item;
        int layoutType = feedItem.layoutType;
        // The third argument follows layoutType: 7 gives 6, 8 gives 7, and any other value gives
        // 8. layoutType itself is also passed.
        if (layoutType == 7) {
            FeedActivity.openGroupContent(holder.activity, feedItem.mediaId, 6, feedItem.layoutType, feedItem.mediaServer, feedItem.mediaDir, feedItem.itemFlags);
        } else if (layoutType == 8) {
            FeedActivity.openGroupContent(holder.activity, feedItem.mediaId, 7, feedItem.layoutType, feedItem.mediaServer, feedItem.mediaDir, feedItem.itemFlags);
        } else {
            FeedActivity.openGroupContent(holder.activity, feedItem.mediaId, 8, feedItem.layoutType, feedItem.mediaServer, feedItem.mediaDir, feedItem.itemFlags);
        }
    }
}
