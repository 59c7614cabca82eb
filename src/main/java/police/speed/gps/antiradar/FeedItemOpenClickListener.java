/*
 * Click handler on a feed row. It plays FeedActivity's sound unless the row's item has itemType 1.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemOpenClickListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedItemOpenClickListener(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter feedItemHolder = this.holder;
        // For example, itemType 0 or 2 plays the sound, while 1 leaves the click silent.
        if (this.item.itemType != 1) {
            feedItemHolder.activity.playSound();
        }
    }
}
