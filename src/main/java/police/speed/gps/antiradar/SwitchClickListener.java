/*
 * Click handler for comment and feed rows. Type 0 plays the click sound and calls openProfile with
 * the comment's avatarKey. Any other type calls FeedActivity.openGroupContent for the feed item,
 * always in mode 3 regardless of its mediaTotal.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class SwitchClickListener implements View.OnClickListener {
    public SwitchClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public final int type;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        Object item = this.second;
        Object adapter = this.first;
        switch (this.type) {
            case 0:
                // For type 0, first must be a CommentAdapter and second a Comment, otherwise the
                // cast throws on click.
                CommentActivity.CommentAdapter commentAdapter = (CommentActivity.CommentAdapter) adapter;
                CommentActivity activity = commentAdapter.activity;
                activity.playClickSound();
                activity.openProfile(((CommentActivity.Comment) item).avatarKey);
                break;
            default:
                FeedActivity.FeedAdapter feedAdapter = (FeedActivity.FeedAdapter) adapter;
                FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) item;
                FeedActivity.openGroupContent(feedAdapter.activity, feedItem.messageId, 3, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        }
    }
}
