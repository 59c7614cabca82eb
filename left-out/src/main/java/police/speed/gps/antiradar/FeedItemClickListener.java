package police.speed.gps.antiradar;

import android.view.View;

public final class FeedItemClickListener implements View.OnClickListener {
    public final FeedActivity.FeedItemHolder holder;
    public final FeedActivity.FeedItem item;

    public FeedItemClickListener(FeedActivity.FeedItemHolder holderParam, FeedActivity.FeedItem feedItem) {
        this.holder = holderParam;
        this.item = feedItem;
    }

    @Override
    public final void onClick(View view) {
        FeedActivity.FeedItemHolder parent = this.holder;
        // Types 7 and 8 pass themselves as the third argument; any other type passes 9, while the
        // fourth still carries the real type, e.g. type 3 gives (…, 9, 3, …).
        int t = item.layoutType;
        if (t == 7) {
            FeedActivity.openGroupContent(
                    parent.activity, item.mediaId, 7, item.layoutType,
                    item.mediaServer, item.mediaDir, item.itemFlags);
        } else if (t == 8) {
            FeedActivity.openGroupContent(
                    parent.activity, item.mediaId, 8, item.layoutType,
                    item.mediaServer, item.mediaDir, item.itemFlags);
        } else {
            FeedActivity.openGroupContent(
                    parent.activity, item.mediaId, 9, item.layoutType,
                    item.mediaServer, item.mediaDir, item.itemFlags);
        }
    }
}
