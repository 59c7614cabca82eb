package police.speed.gps.antiradar;

import android.view.View;

/**
 * Type 0 opens a feed item with mode 2. Any other type passes item to the l callback of target.
 */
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
        // target and item must match type, otherwise the cast throws ClassCastException on click.
        if (type == 0) {
            FeedActivity.FeedAdapter feedItemHolder = (FeedActivity.FeedAdapter) target;
            feedItemHolder.getClass();
            FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) item;
            String str = feedItem.messageId;
            String str2 = feedItem.mediaServer;
            String str3 = feedItem.mediaFlags;
            FeedActivity.openGroupContent(feedItemHolder.activity, str, 2, feedItem.mediaTotal, feedItem.blurFlags, str2, str3);
        } else {
            ((ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.j) this.target).l
                    .invoke((ru.rustore.sdk.pay.internal.payment.method.domain.a.b) this.item);
        }
    }
}
