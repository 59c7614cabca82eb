/*
 * Toggles the like on one feed item from its row. A tap plays a sound and decides liked or not by
 * searching the activity's likedMessageIds for the item's numeric id. It then updates the icon,
 * colour and count through the view holder, calls FeedActivity.likeMessage with 1 or 0, and starts
 * a new thread built from the adapter and item. The count is stored on the item itself, not in the
 * holder.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemLikeClickListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter holder;
    public final FeedActivity.FeedItem item;
    public final FeedActivity.FeedAdapter.FeedViewHolder viewHolder;

    public FeedItemLikeClickListener(FeedActivity.FeedAdapter holder, FeedActivity.FeedItem item,
            FeedActivity.FeedAdapter.FeedViewHolder viewHolder) {
        this.holder = holder;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.FeedAdapter holder = this.holder;

        FeedActivity activity = holder.activity;
        activity.playSound();

        // The item counts as liked when its id is in the activity's liked list
        boolean liked = false;
        // item.messageId must parse as a decimal int, otherwise a NumberFormatException escapes
        // onClick. A null likedMessageIds leaves liked false.
        int id = Integer.parseInt(item.messageId);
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
            viewHolder.likeIcon.setImageResource(R.drawable.ic_like2);
            viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.color_feed_like_inactive));

            // Unliking clamps at zero and blanks the text at zero: 2 shows "1", 1 shows "", and 0
            // stays untouched.
            if (item.likeCount > 0) {
                item.likeCount -= 1;
                if (item.likeCount == 0) {
                    viewHolder.likeCountText.setText("");
                } else {
                    viewHolder.likeCountText.setText(String.valueOf(item.likeCount));
                }
            }

            // The row and count change first, so the tap is reflected before likeMessage and the
            // thread run.
            FeedActivity.likeMessage(activity, 0, item.messageId);
            (new Thread(new com.applovin.impl.mediation.ads.h(3, holder, item))).start();
        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.ic_like3);
            viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.color_feed_like_active));

            // Liking always adds one, e.g. 7 shows "8" in the active colour.
            item.likeCount += 1;
            viewHolder.likeCountText.setText(String.valueOf(item.likeCount));

            FeedActivity.likeMessage(activity, 1, item.messageId);
            (new Thread(new androidx.media3.exoplayer.audio.i(2, holder, item))).start();
        }
    }
}
