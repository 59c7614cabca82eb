package police.speed.gps.antiradar;

import android.view.View;

import java.util.ArrayList;

/**
 * Only plays the activity's sound on click. Nothing else in this handler changes state.
 */
public final class FeedItemInfoClickListener implements View.OnClickListener {
    public final FeedActivity.FeedItemHolder holder;
    public final FeedActivity.FeedItem item;

    public FeedItemInfoClickListener(FeedActivity.FeedItemHolder holder, FeedActivity.FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedItemHolder itemHolder = this.holder;
        String s = this.item.mediaId;
        ArrayList<FeedActivity.FeedItem> list = FeedActivity.feedItems;

        FeedActivity owner = itemHolder.owner;
        owner.playSound();
    }
}
