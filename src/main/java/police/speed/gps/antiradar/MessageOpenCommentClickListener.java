/*
 * Opens CommentActivity for one message row. It plays a click sound, passes the activity's server
 * and vipStatus plus the row's message id as extras, and sets needsMessageRefresh before starting
 * the screen. Because the message is stored as a typed field, no cast is needed.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;


public final class MessageOpenCommentClickListener implements View.OnClickListener {
    public final MessageActivity.MessageAdapter holder;
    public final MessageActivity.Message item;

    public MessageOpenCommentClickListener(MessageActivity.MessageAdapter holder, MessageActivity.Message item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MessageActivity.MessageAdapter messageItemClickHolder = this.holder;
        MessageActivity messageActivity = messageItemClickHolder.activity;
        messageActivity.playClickSound();
        Intent intent = new Intent(messageActivity.context, CommentActivity.class);
        intent.putExtra("server", messageActivity.server);
        // The messageid extra carries the item's messageId.
        intent.putExtra("messageid", String.valueOf(this.item.messageId));
        intent.putExtra("vipstatus", messageActivity.vipStatus);
        // The flag is set before startActivity and is left for the message screen to read.
        messageActivity.needsMessageRefresh = true;
        messageActivity.startActivity(intent);
    }
}
