package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Same flow as kind 0 in ClickDispatcher, but the message is held directly. Keep the two in step.
 */
public final class MessageOpenCommentClickListener implements View.OnClickListener {
    public final MessageActivity.MessageItemClickHolder holder;
    public final MessageActivity.MessageItemHolder item;

    public MessageOpenCommentClickListener(MessageActivity.MessageItemClickHolder holder, MessageActivity.MessageItemHolder item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MessageActivity.MessageItemClickHolder messageItemClickHolder = this.holder;
        messageItemClickHolder.getClass();
        ArrayList arrayList = MessageActivity.messages;
        MessageActivity messageActivity = messageItemClickHolder.activity;
        messageActivity.playClickSound();
        Intent intent = new Intent(messageActivity.context, CommentActivity.class);
        intent.putExtra("server", messageActivity.server);
        // The messageid extra carries the item's userId as a string.
        intent.putExtra("messageid", String.valueOf(this.item.userId));
        intent.putExtra("vipstatus", messageActivity.vipStatus);
        // Set before starting CommentActivity so the likes refresh on return.
        messageActivity.needsLikesRefresh = true;
        messageActivity.startActivity(intent);
    }
}
