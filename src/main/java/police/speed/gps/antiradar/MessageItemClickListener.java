/*
 * Toggles the like on one message row in MessageActivity. A tap plays a click sound and searches
 * likedMessageIds for the message id. It then changes the passed-in icon and label, adjusts the
 * count kept on the Message object, and calls MessageActivity.likeMessage with 1 to like or 0 to
 * unlike. Finally it starts a new thread built from the adapter and the message. The icon and
 * label are fixed at construction, so every click updates those same two views.
 */
package police.speed.gps.antiradar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class MessageItemClickListener implements View.OnClickListener {
    public final MessageActivity.MessageAdapter holder;
    public final MessageActivity.Message item;
    /**
     * Row views handed in at construction. They are written directly rather than through the
     * adapter.
     */
    public final ImageView icon;
    public final TextView label;

    public MessageItemClickListener(MessageActivity.MessageAdapter holder,
            MessageActivity.Message item, ImageView icon, TextView label) {
        this.holder = holder;
        this.item = item;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        MessageActivity.MessageAdapter holder = this.holder;

        MessageActivity activity = holder.activity;
        activity.playClickSound();

        // The message counts as liked when its id is in the activity's liked list
        boolean liked = false;
        // messageId is matched against likedMessageIds. It must parse as a decimal int, or a
        // NumberFormatException escapes onClick.
        int id = Integer.parseInt(item.messageId);
        // A null likedMessageIds skips the search, so every tap then takes the like branch and
        // increments.
        int[] likedIds = activity.likedMessageIds;
        if (likedIds != null) {
            int[] array = likedIds;
            int[] ids2 = array;
            int length = array.length;

            for (int i = 0; i < length; ++i) {
                int likedId = ids2[i];
                if (likedId == id) {
                    liked = true;
                    break;
                }
            }
        }

        if (liked) {
            icon.setImageResource(R.drawable.ic_like);
            label.setTextColor(activity.getResources().getColor(R.color.color_like_inactive));

            // Unliking never goes below zero and blanks the label at zero: 3 gives "2", 1 gives
            // "".
            if (item.likeCount > 0) {
                item.likeCount -= 1;
                if (item.likeCount == 0) {
                    label.setText("");
                } else {
                    label.setText(String.valueOf(item.likeCount));
                }
            }

            MessageActivity.likeMessage(activity, 0, item.messageId);
            (new Thread(new androidx.media3.exoplayer.video.j(3, holder, item))).start();
        } else {
            icon.setImageResource(R.drawable.ic_like3);
            label.setTextColor(activity.getResources().getColor(R.color.color_sign_red));

            // Liking always adds one, e.g. 0 shows "1" in the red colour.
            item.likeCount += 1;
            label.setText(String.valueOf(item.likeCount));

            MessageActivity.likeMessage(activity, 1, item.messageId);
            (new Thread(new androidx.core.location.a(8, holder, item))).start();
        }
    }
}
