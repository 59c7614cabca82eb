/*
 * Handles a tap on a feed item's info control. The only action taken is playing FeedActivity's
 * sound, reached through the adapter's activity reference.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemInfoClickListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;

    public FeedItemInfoClickListener(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter itemHolder = this.holder;

        FeedActivity owner = itemHolder.activity;
        owner.playSound();
    }
}
