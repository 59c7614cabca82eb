/*
 * Mode 0 plays the click sound and then finishes the CommentActivity. Any other mode reads a
 * bottom sheet reference through the receipt objects and dismisses it when one is present.
 */
package police.speed.gps.antiradar;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Closes CommentActivity, or dismisses the receipt bottom sheet. */
public final class CloseActionClickListener implements View.OnClickListener {
	public final int mode;
	public final Object target;

	public CloseActionClickListener(Object receiver, int selector) {
		mode = selector;
		target = receiver;
	}

	@Override
	public final void onClick(View v) {
		Object receiver = this.target;
		switch (mode) {
			case 0:
				CommentActivity commentActivity = (CommentActivity) receiver;
				commentActivity.playClickSound();
				commentActivity.finish();
				break;
			default:
				BottomSheetDialogFragment bottomSheet = ((ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.d) ((ru.rustore.sdk.pay.internal.presentation.ui.receipt.c) receiver).b_4
						.getValue()).d_3.a.b_4;
				if (bottomSheet != null) {
					// dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
					// can throw once the host has saved its instance state.
					bottomSheet.dismissAllowingStateLoss();
				}
		}
	}
}
