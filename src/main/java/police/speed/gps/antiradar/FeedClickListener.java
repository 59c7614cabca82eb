/*
 * Click handler shared by comment and feed rows. Type 0 treats the pair as a comment adapter and
 * comment, plays the click sound and calls openProfile with the comment's avatarKey. Any other
 * type treats the pair as a feed adapter and item, and calls FeedActivity.openGroupContent with
 * the item's fields and a mode picked from its mediaTotal.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class FeedClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public FeedClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object item = this.second;
        Object adapter = this.first;
        switch (type) {
            case 0:
                // The casts require first and second to match the type; a mismatched pair throws
                // ClassCastException on click.
                CommentActivity.CommentAdapter commentAdapter = (CommentActivity.CommentAdapter) adapter;
                CommentActivity activity = commentAdapter.activity;
                activity.playClickSound();
                activity.openProfile(((CommentActivity.Comment) item).avatarKey);
                break;
            default:
                FeedActivity.FeedAdapter feedAdapter = (FeedActivity.FeedAdapter) adapter;
                FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) item;

                // режим открытия раздела зависит от типа макета записи
                int layoutType = feedItem.mediaTotal;
                // Mode follows mediaTotal: 3 gives mode 2; 4, 5, 7 or 8 give mode 3; anything
                // else, for example 6 or 1, gives mode 4.
                if (layoutType == 3) {
                    FeedActivity.openGroupContent(feedAdapter.activity, feedItem.messageId, 2, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
                } else if (layoutType == 4 || layoutType == 5 || layoutType == 7 || layoutType == 8) {
                    FeedActivity.openGroupContent(feedAdapter.activity, feedItem.messageId, 3, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
                } else {
                    FeedActivity.openGroupContent(feedAdapter.activity, feedItem.messageId, 4, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
                }
        }
    }
}
