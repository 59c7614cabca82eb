/*
 * Reacts to a view click according to the int it was built with. For kind 1 the target is the
 * message adapter and the item is a message. The click records the message id on the activity. It
 * then shows a list dialog: a delete item when the message's userId, as a string, equals the app
 * user id, otherwise report and block or unblock. MessageDeleteDialogListener or
 * BlockUserClickListener handles the chosen item.
 */
package com.yandex.div.core.view2.divs;

import police.speed.gps.antiradar.R;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import police.speed.gps.antiradar.BlockUserClickListener;
import police.speed.gps.antiradar.MessageActivity;
import police.speed.gps.antiradar.MessageDeleteDialogListener;

/** Lambda holder the app builds under this name: a click listener that the int picks; case 1 opens a city message's menu. */
public final class d implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public d(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // MessageActivity row menu: the author may delete; anyone else may report or (un)block the author.
                MessageActivity activity = ((MessageActivity.MessageAdapter) target).activity;
                MessageActivity.Message message = (MessageActivity.Message) item;
                activity.playClickSound();
                // Stored on the activity before the dialog opens, because neither item listener is
                // given the message id.
                activity.selectedMessageId = message.messageId;
                // Turned into a string so the check against getAppUserId is string equality:
                // userId 9001234 matches only "9001234".
                String authorId = String.valueOf(message.userId);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                if (authorId.equals(activity.getAppUserId())) {
                    String[] ownItems = new String[]{activity.getResources().getString(R.string.delete_comment)};
                    builder.setItems(ownItems, new MessageDeleteDialogListener(activity, message.serverUrl));
                } else {
                    // Read once, when the menu opens. The same boolean picks the label and goes to
                    // the listener, so the label and the action agree.
                    boolean blocked = MessageActivity.isBlocked(activity, authorId);
                    String blockItem = blocked ? activity.getResources().getString(R.string.unblock_user)
                            : activity.getResources().getString(R.string.block_user);
                    // Report is index 0 and block or unblock is index 1.
                    String[] items = new String[]{activity.getResources().getString(R.string.report_user), blockItem};
                    builder.setItems(items, new BlockUserClickListener(activity, blocked, authorId));
                }
                builder.setCancelable(true);
                builder.create().show();
                break;
            }
            // Any kind other than 1 ignores the click.
            default:
                break;
        }
    }
}
