/*
 * Click handler shared by two kinds of rows, chosen by kind. For kind 0, holder must be a
 * FeedActivity.FeedAdapter and item a FeedActivity.FeedItem. It calls
 * FeedActivity.openGroupContent with the adapter's activity, the item's messageId, the value 3 and
 * the item's media count, blur flags, media server and media flags. Any other kind casts holder
 * and item to other types and invokes the holder's l with the item.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemDispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    public FeedItemDispatchClickListener(int kind, Object holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override 
    public void onClick(View view) {
        if(kind!=0){
            ((ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.k) holder).l
                    .invoke((ru.rustore.sdk.pay.internal.payment.method.domain.a.c) item);
        }else{
            FeedActivity.FeedAdapter feedItemHolder = (FeedActivity.FeedAdapter)holder;
            FeedActivity.FeedItem feedItem2 = (FeedActivity.FeedItem) item;
            FeedActivity.openGroupContent(feedItemHolder.activity, feedItem2.messageId, 3, feedItem2.mediaTotal, feedItem2.blurFlags, feedItem2.mediaServer, feedItem2.mediaFlags);
        }

    }
}
