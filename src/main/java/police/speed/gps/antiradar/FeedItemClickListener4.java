/*
 * Opens a feed item's content by passing the adapter's activity and the item's media fields to
 * FeedActivity.openGroupContent.
 */
package police.speed.gps.antiradar;

import android.view.View;

/** Opens the feed item's content, using mode 5 for layout types 5 and 8 and mode 6 otherwise. */
public final class FeedItemClickListener4 implements View.OnClickListener {
	public final FeedActivity.FeedAdapter holder;
	public final FeedActivity.FeedItem item;

	public FeedItemClickListener4(FeedActivity.FeedAdapter adapter, FeedActivity.FeedItem feedItem) {
		holder = adapter;
		item = feedItem;
	}

	@Override
	public final void onClick(View v) {
		int layoutType = item.mediaTotal;
		// For example, mediaTotal 7 sends 6 here. ActionButtonClickListener mode 0 sends 5 for 7
		// and 6 for 8, so the two click paths map the same item differently.
		if (layoutType != 5 && layoutType != 8) {
			String mediaDir = item.mediaServer;
			String itemFlags = item.mediaFlags;
			String messageId = item.messageId;
			FeedActivity.openGroupContent(
					holder.activity, messageId, 6, layoutType, item.blurFlags, mediaDir, itemFlags);
		} else {
			String mediaDir = item.mediaServer;
			String itemFlags = item.mediaFlags;
			String messageId = item.messageId;
			FeedActivity.openGroupContent(
					holder.activity, messageId, 5, layoutType, item.blurFlags, mediaDir, itemFlags);
		}
	}
}
