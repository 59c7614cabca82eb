/*
 * Behaves the same as MessageClickListener: it plays the click sound, sets needsBlockRefresh on
 * MessageActivity and opens the profile for the message's avatarKey.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class ReplyClickListener implements View.OnClickListener {
    public final MessageActivity.MessageAdapter holder;
    public final MessageActivity.Message item;

    public ReplyClickListener(MessageActivity.MessageAdapter holderParam, MessageActivity.Message itemParam) {
        this.holder = holderParam;
        this.item = itemParam;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity.MessageAdapter parent = this.holder;
        MessageActivity parentActivity = parent.activity;
        parentActivity.playClickSound();
        // The flag is set before openProfile runs, so it is already true for whatever that call
        // starts.
        parentActivity.needsBlockRefresh = true;
        MessageActivity.openProfile(parentActivity, item.avatarKey);
    }
}
