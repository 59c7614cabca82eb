/*
 * Toggles the like state of the message shown on CommentActivity when its like control is tapped.
 * A tap plays a click sound and looks for messageId in messageLikeIds. It then flips the icon,
 * colour and counter text, calls setMessageLike with 1 to like or 0 to unlike, and starts a new
 * thread. All state read and written lives on the CommentActivity passed in, and View click
 * listeners run on the UI thread, so these fields are touched from that thread.
 */
package police.speed.gps.antiradar;

import android.view.View;
import android.widget.TextView;

import com.inmobi.media.ti;


public final class CommentLikeClickListener implements View.OnClickListener {

    public final CommentActivity activity;

    public CommentLikeClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        CommentActivity activity = this.activity;
        activity.playClickSound();

        // messageId must parse as a decimal int, or a NumberFormatException escapes onClick. A
        // null messageLikeIds skips the search, so the tap takes the like branch.
        int parsed = Integer.parseInt(activity.messageId);
        boolean liked = false;

        int[] likedBody = activity.messageLikeIds;
        if (likedBody != null) {
            int[] ids = likedBody;
            int length = likedBody.length;

            for (int j = 0; j < length; ++j) {
                int likedId = ids[j];
                if (likedId == parsed) {
                    liked = true;
                    break;
                }
            }
        }

        if (liked) {
            activity.likeIconView.setImageResource(R.drawable.ic_like);
            activity.likeCountView.setTextColor(activity.getResources().getColor(R.color.color_like_inactive));

            // Unliking never takes the count below zero. A count of 1 becomes 0 and the text is
            // blanked rather than showing "0". A count of 0 leaves the counter unchanged.
            if (activity.likeCount > 0) {
                CommentActivity activity1 = this.activity;
                activity1.likeCount -= 1;
                if (activity1.likeCount == 0) {
                    TextView likeCount1 = activity1.likeCountView;
                    likeCount1.setText("");
                } else {
                    TextView likeCount1 = activity1.likeCountView;
                    likeCount1.setText(String.valueOf(activity1.likeCount));
                }
            }

            CommentActivity activity1 = this.activity;
            activity1.setMessageLike(0, activity1.messageId);
            Thread t2 = new Thread(new androidx.media3.exoplayer.source.preload.e(this.activity, 5));
            t2.start();
        } else {
            // Liking always adds one with no upper check, e.g. 4 becomes "5" shown in the red
            // colour.
            activity.likeIconView.setImageResource(R.drawable.ic_like3);
            activity.likeCountView.setTextColor(activity.getResources().getColor(R.color.color_sign_red));

            CommentActivity activity2 = this.activity;
            ++activity2.likeCount;
            TextView likeCount = activity2.likeCountView;
            likeCount.setText(String.valueOf(activity2.likeCount));

            activity = this.activity;
            activity.setMessageLike(1, activity.messageId);

            Thread t = new Thread(new ti(this.activity, 2));
            t.start();
        }
    }
}
