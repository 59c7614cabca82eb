/*
 * Handles four click actions chosen by the selector, casting target to match. Mode 0 shows a
 * comment options dialog in CommentActivity. Mode 1 shows a support message input dialog in
 * SupportActivity. Mode 2 acts on the receipt view model's current state. Any other mode hands
 * target and the clicked view to q90.a. Choices made in the dialogs go to the listener objects
 * created here.
 */
package police.speed.gps.antiradar;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import yads.q90;

/** Handles multiple click actions distinguished by selector (comment options, support, payments). */
public final class MultiActionClickListener implements View.OnClickListener {
	public final Object target;
	public final int mode;

	public MultiActionClickListener(Object receiver, int selector) {
		mode = selector;
		target = receiver;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				CommentActivity commentActivity = (CommentActivity) target;
				commentActivity.playClickSound();
				// The comment's author sees only the delete option; anyone else sees report plus
				// block or unblock, chosen by the blocked flag. userId must be non-null, or equals
				// throws.
				if (commentActivity.userId.equals(commentActivity.getAppUserId())) {
					// messageId is copied to tempString in both branches before the dialog opens,
					// because the dialog listeners are built from the activity (and the user id),
					// not from the message id.
					commentActivity.tempString = commentActivity.messageId;
					String[] items = new String[1];
					items[0] = commentActivity.getResources().getString(R.string.delete_comment);
					AlertDialog.Builder builder = new AlertDialog.Builder(commentActivity.activity);
					DeleteMessageDialogListener listener = new DeleteMessageDialogListener(commentActivity);
					builder.setItems(items, listener);
					builder.setCancelable(true);
					builder.create().show();
				} else {
					String messageId = commentActivity.messageId;
					String userId = commentActivity.userId;
					commentActivity.tempString = messageId;
					// Item order fixes the index the listener receives: 0 is report, and 1 is
					// block or unblock.
					String[] items = new String[2];
					items[0] = commentActivity.getResources().getString(R.string.report_user);
					if (commentActivity.blocked) {
						items[1] = commentActivity.getResources().getString(R.string.unblock_user);
					} else {
						items[1] = commentActivity.getResources().getString(R.string.block_user);
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(commentActivity.activity);
					ReportMessageDialogListener listener = new ReportMessageDialogListener(commentActivity, userId);
					builder.setItems(items, listener);
					builder.setCancelable(true);
					builder.create().show();
				}
				break;
			case 1:
				SupportActivity supportActivity = (SupportActivity) target;
				supportActivity.playClickSound();
				AlertDialog.Builder builder = new AlertDialog.Builder(supportActivity);
				View inputView = View.inflate(supportActivity.activity, R.layout.dialog_support_message, null);
				EditText messageInput = inputView.findViewById(R.id.support_message_input);
				// The EditText is stored on the activity because the positive-button listener is
				// built only from the activity and a selector.
				supportActivity.messageInput = messageInput;
				builder.setView(inputView);
				builder.setTitle(R.string.support_dialog_title);
				builder.setMessage(R.string.support_dialog_message);
				DialogSubmitListener confirmListener = new DialogSubmitListener(supportActivity, 1);
				builder.setPositiveButton(R.string.ok_button_text, confirmListener);
				SupportDialogClickListener cancelListener = new SupportDialogClickListener(supportActivity);
				builder.setNegativeButton(R.string.cancel_button_text, cancelListener);
				builder.create().show();
				break;
			case 2:
				ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.d viewModel =
						(ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.d) ((ru.rustore.sdk.pay.internal.presentation.ui.receipt.c) target).b_4
								.getValue();
				// Acts only when the current state is an a.b: its a field is put, with null, into
				// a new a_2 that is passed to f_3.b. Any other state leaves the click without
				// effect.
				Object state = viewModel.f_3.c;
				ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.a.b shownState;
				if (state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.a.b) {
					shownState = (ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.a.b) state;
				} else {
					shownState = null;
				}
				if (shownState != null) {
					viewModel.f_3.b(new ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.a.a_2(shownState.a, null));
				}
				break;
			default:
				q90.a((kotlin.jvm.functions.Function1) target, v);
		}
	}
}
