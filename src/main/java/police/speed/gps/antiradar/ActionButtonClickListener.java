/*
 * Handles a click in one of two ways, chosen by the selector given at construction. Mode 0 opens a
 * feed item's content through FeedActivity.openGroupContent. Any other mode stores terms-of-use
 * acceptance in preferences and hides a button. The two Object fields are cast according to the
 * mode.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

/** Opens feed item content for a FeedAdapter, or records terms-of-use acceptance and hides the button. */
public final class ActionButtonClickListener implements View.OnClickListener {
	public final Object holder;
	public final Object item;
	public final int mode;

	/**
	 * Mode 0 needs a FeedAdapter and a FeedItem, and any other selector needs a TermsOfUseActivity
	 * and a Button; otherwise the casts in onClick throw ClassCastException.
	 */
	public ActionButtonClickListener(int selector, Object receiver, Object feedItem) {
		mode = selector;
		holder = receiver;
		item = feedItem;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				FeedActivity.FeedAdapter feedAdapter = (FeedActivity.FeedAdapter) holder;
				FeedActivity.FeedItem feedItem = (FeedActivity.FeedItem) item;
				int imageLayout = 5;
				int videoLayout = 7;
				// Only mediaTotal picks the third argument to openGroupContent: 7 gives 5, 8 gives
				// 6, and any other value, such as 3, gives 7.
				int layoutType = feedItem.mediaTotal;
				if (layoutType == videoLayout) {
					String mediaDir = feedItem.mediaServer;
					String itemFlags = feedItem.mediaFlags;
					String messageId = feedItem.messageId;
					FeedActivity.openGroupContent(
							feedAdapter.activity,
							messageId,
							imageLayout,
							layoutType,
							feedItem.blurFlags,
							mediaDir,
							itemFlags);
				} else if (layoutType == 8) {
					videoLayout = 6;
					String mediaDir = feedItem.mediaServer;
					String itemFlags = feedItem.mediaFlags;
					String messageId = feedItem.messageId;
					FeedActivity.openGroupContent(
							feedAdapter.activity,
							messageId,
							videoLayout,
							layoutType,
							feedItem.blurFlags,
							mediaDir,
							itemFlags);
				} else {
					videoLayout = 7;
					String mediaDir = feedItem.mediaServer;
					String itemFlags = feedItem.mediaFlags;
					String messageId = feedItem.messageId;
					FeedActivity.openGroupContent(
							feedAdapter.activity,
							messageId,
							videoLayout,
							layoutType,
							feedItem.blurFlags,
							mediaDir,
							itemFlags);
				}
				break;
			default:
				TermsOfUseActivity termsActivity = (TermsOfUseActivity) holder;
				SharedPreferences.Editor editor = termsActivity.prefs.edit();
				// Writes 1 under the same "termsofuse" key that TermsCheckboxClickListener writes.
				// apply() saves in the background, so the button is hidden without waiting for the
				// write.
				editor.putInt("termsofuse", 1);
				editor.apply();
				((Button) item).setVisibility(8);
		}
	}
}
