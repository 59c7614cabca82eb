/*
 * Opens the group content screen for a tapped feed item, passing the item's id, media count, blur
 * and media flags, and media server to FeedActivity.openGroupContent.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemClickListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedItemClickListener(FeedActivity.FeedAdapter holderParam, FeedActivity.FeedItem feedItem) {
        this.holder = holderParam;
        this.item = feedItem;
    }

    @Override
    public final void onClick(View view) {
        FeedActivity.FeedAdapter parent = this.holder;
        int t = item.mediaTotal;
        // The third argument follows mediaTotal: 7 for 7, 8 for 8 and 9 for every other count. For
        // example, a total of 3 or 12 is sent as 9, while mediaTotal itself is still passed
        // unchanged in the fourth argument.
        if (t == 7) {
            FeedActivity.openGroupContent(
                    parent.activity, item.messageId, 7, item.mediaTotal,
                    item.blurFlags, item.mediaServer, item.mediaFlags);
        } else if (t == 8) {
            FeedActivity.openGroupContent(
                    parent.activity, item.messageId, 8, item.mediaTotal,
                    item.blurFlags, item.mediaServer, item.mediaFlags);
        } else {
            FeedActivity.openGroupContent(
                    parent.activity, item.messageId, 9, item.mediaTotal,
                    item.blurFlags, item.mediaServer, item.mediaFlags);
        }
    }
}
