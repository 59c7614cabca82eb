/*
 * Click listener whose type field picks the action. For type 0, arg1 is a FeedAdapter and arg2 a
 * FeedItem, and the item's group content is opened with mode 1. Any other type passes the cast
 * arg1 and arg2 to pb.a, together with the clicked view.
 */
package police.speed.gps.antiradar;

import android.view.View;

import yads.pb;
import yads.r90;

public final class FeedActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public FeedActionClickListener(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            // These casts throw ClassCastException if the constructor was given objects of other
            // types for type 0.
            FeedActivity.FeedAdapter feedItemHolder = (FeedActivity.FeedAdapter) arg1;
            FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) arg2;
            FeedActivity.openGroupContent(feedItemHolder.activity, feedItem.messageId, 1, feedItem.mediaTotal, feedItem.blurFlags, feedItem.mediaServer, feedItem.mediaFlags);
        } else {
            pb.a((pb) this.arg1, (r90) this.arg2, view);
        }
    }
}
