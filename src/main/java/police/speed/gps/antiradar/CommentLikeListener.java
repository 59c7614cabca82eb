/*
 * Handles a click on a comment's like button by toggling the like for that one comment. Icon, text
 * color and count change at once, and the new state is then passed to
 * CommentActivity.setCommentLike and to a background thread. Whether the comment counts as liked
 * is taken from the activity's commentLikeIds array.
 */
package police.speed.gps.antiradar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CommentLikeListener implements View.OnClickListener {
    public final CommentActivity.CommentAdapter owner;
    public final CommentActivity.Comment comment;
    public final ImageView likeIcon;
    public final TextView likeCountView;

    public CommentLikeListener(CommentActivity.CommentAdapter owner, CommentActivity.Comment comment, ImageView likeIcon, TextView likeCountView) {
        this.owner = owner;
        this.comment = comment;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
    }
    @Override
    public final void onClick(View v) {
        CommentActivity.CommentAdapter adapter = this.owner;
        CommentActivity activity = adapter.activity;
        activity.playClickSound();
        CommentActivity.Comment comment = this.comment;
        // commentId is the id matched against commentLikeIds. A non-numeric value makes
        // parseInt throw.
        int parsedId = Integer.parseInt(comment.commentId);
        // true when this comment is already among the liked ones
        boolean liked = false;
        int[] likedIds = activity.commentLikeIds;
        // A null commentLikeIds is treated as no likes, so the click takes the like path.
        if (likedIds != null) {
            for (int likedId : likedIds) {
                if (likedId == parsedId) {
                    liked = true;
                    break;
                }
            }
        }
        ImageView imageView = this.likeIcon;
        TextView textView = this.likeCountView;
        String commentId = comment.commentId;
        if (liked) {
            imageView.setImageResource(R.drawable.ic_like2);
            textView.setTextColor(activity.getResources().getColor(R.color.text_gray_2));
            int likes = comment.likes;
            // The count is lowered only from a positive value, so it never goes below zero.
            // Reaching zero blanks the label instead of showing 0; for example, 1 becomes an empty
            // label.
            if (likes > 0) {
                int remaining = likes - 1;
                comment.likes = remaining;
                if (remaining == 0) {
                    textView.setText("");
                } else {
                    textView.setText(String.valueOf(remaining));
                }
            }
            // 0 records the unlike; the like path below passes 1.
            CommentActivity.setCommentLike(activity, 0, commentId);
            new Thread(new androidx.core.content.res.a(3, adapter, comment)).start();
            return;
        }
        imageView.setImageResource(R.drawable.ic_like3);
        textView.setTextColor(activity.getResources().getColor(R.color.color_red));
        // A like always raises the shown count by one; for example, 0 shows 1 and 4 shows 5.
        int likes = comment.likes + 1;
        comment.likes = likes;
        textView.setText(String.valueOf(likes));
        CommentActivity.setCommentLike(activity, 1, commentId);
        new Thread(new androidx.lifecycle.b(6, adapter, comment)).start();
    }
}
