/*
 * Click listener whose type field picks the action. For type 0, target is a FeedAdapter and item a
 * FeedItem, and the item's group content opens in mode 2 with its id, media count, blur flags,
 * server and media flags. Any other type casts target to the pay UI class j and passes item, cast
 * to a.b, to the invoke of its l field.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object item;

    public PaymentMethodClickListener(int type, Object target, Object item) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            FeedActivity.FeedAdapter feedAdapter = (FeedActivity.FeedAdapter) target;
            FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) item;
            FeedActivity.openGroupContent(feedAdapter.activity, feedItem.messageId, 2, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        } else {
            ((ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.j) this.target).l
                    .invoke((ru.rustore.sdk.pay.internal.payment.method.domain.a.b) this.item);
        }
    }
}
