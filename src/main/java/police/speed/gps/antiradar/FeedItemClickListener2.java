/*
 * Click handler on a feed row. It plays FeedActivity's sound through the adapter's activity
 * reference and takes no other action.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemClickListener2 implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedItemClickListener2(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter feedItemHolder = this.holder;
        feedItemHolder.activity.playSound();
    }
}
