/*
 * Routes one view click to one of two actions picked by the kind value given at construction. Both
 * actions cast target and payload to the types they need, so a listener built with the wrong
 * objects fails only when it is clicked. Kind 0 builds and starts a CommentActivity intent; every
 * other kind hands a value from the payload to the target.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;


public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // The fields are copied into locals once, and each branch casts them to its own types.
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            // Kind 0: target is a MessageAdapter and payload a Message. Opens
            // the comment screen for that message.
            case 0:
                MessageActivity.MessageAdapter messageItemClickHolder = (MessageActivity.MessageAdapter) target;
                MessageActivity messageActivity = messageItemClickHolder.activity;
                messageActivity.playClickSound();
                Intent intent = new Intent(messageActivity.context, CommentActivity.class);
                intent.putExtra("server", messageActivity.server);
                // The messageid extra is filled from the item's messageId.
                intent.putExtra("messageid", String.valueOf(((MessageActivity.Message) payload).messageId));
                intent.putExtra("vipstatus", messageActivity.vipStatus);
                // needsMessageRefresh is set before startActivity, and nothing in this class
                // clears it.
                messageActivity.needsMessageRefresh = true;
                messageActivity.startActivity(intent);
                return;
            // Any kind other than 0 lands here, so target must be a c and payload a b, or a
            // ClassCastException is thrown. The payload's a_4 value is wrapped in a new b and
            // passed to the target's l.
            default:
                ru.rustore.sdk.pay.internal.presentation.ui.coupon.c couponHolder = (ru.rustore.sdk.pay.internal.presentation.ui.coupon.c) target;
                couponHolder.l.invoke(new ru.rustore.sdk.pay.internal.coupon.domain.model.b(((ru.rustore.sdk.pay.internal.presentation.model.b) payload).a_4));
                return;
        }
    }
}
