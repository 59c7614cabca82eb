/*
 * Click handler that opens the feed item's group content with mode 1. It forwards the item's
 * message id, mediaTotal, blur flags, media server and media flags, read at click time.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemOptionListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedItemOptionListener(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.FeedItem item = this.item;
        FeedActivity.openGroupContent(this.holder.activity, item.messageId, 1, item.mediaTotal, item.blurFlags, item.mediaServer, item.mediaFlags);
    }
}
