/*
 * Click handler that only calls playSound on the activity that owns the feed adapter.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemSoundListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter owner;
    public final FeedActivity.FeedItem item;

    public FeedItemSoundListener(FeedActivity.FeedAdapter owner, FeedActivity.FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter holder = this.owner;
        holder.activity.playSound();
    }
}
