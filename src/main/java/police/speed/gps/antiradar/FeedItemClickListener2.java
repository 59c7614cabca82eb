package police.speed.gps.antiradar;

import android.view.View;

import java.util.ArrayList;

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
        // Throws NullPointerException here if holder is null, before the sound plays.
        feedItemHolder.getClass();
        String mediaId = this.item.messageId;
        ArrayList<FeedActivity.FeedItem> arrayList = FeedActivity.feedItems;
        // The click only plays the feed sound; no other state changes.
        feedItemHolder.activity.playSound();
    }
}
