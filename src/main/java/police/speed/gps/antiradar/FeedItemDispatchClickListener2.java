/*
 * Click handler that works like FeedItemDispatchClickListener, but with different holder and item
 * types for nonzero kinds. For kind 0 it casts holder to FeedActivity.FeedAdapter and item to
 * FeedActivity.FeedItem, then calls FeedActivity.openGroupContent with 4 instead of 3. The
 * remaining arguments are the adapter's activity and the item's messageId, media count, blur
 * flags, server and media flags.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemDispatchClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    public FeedItemDispatchClickListener2(int kind, Object holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override 
    public void onClick(View view) {
        if (this.kind != 0) {
            ((ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.l) this.holder).l
                    .invoke((ru.rustore.sdk.pay.internal.payment.method.domain.a.d) this.item);
        }else{
            FeedActivity.FeedAdapter feedItemHolder = (FeedActivity.FeedAdapter) this.holder;
            FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) this.item;
            FeedActivity.openGroupContent(feedItemHolder.activity, feedItem.messageId, 4, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        }
    }
}
