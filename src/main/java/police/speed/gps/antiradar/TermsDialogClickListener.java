/*
 * Dismisses the terms dialog, sets a pending flag on the calling activity and starts
 * TermsOfUseActivity. Mode 0 uses MessageActivity's needsTermsCheck and context. Any other mode
 * uses OtherProfileActivity's termsPending and its activity field.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/** Opens TermsOfUseActivity and marks pending acceptance for MessageActivity/OtherProfileActivity. */
public final class TermsDialogClickListener implements View.OnClickListener {
	public final AppCompatActivity activity;
	public final AlertDialog dialog;
	public final int mode;

	public TermsDialogClickListener(AppCompatActivity currentActivity, AlertDialog alertDialog, int selector) {
		// A selector of 0 requires a MessageActivity; any other value casts to
		// OtherProfileActivity.
		mode = selector;
		activity = currentActivity;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				MessageActivity messageActivity = (MessageActivity) activity;
				dialog.dismiss();
				// The flag is set before the launch and is not cleared here.
				messageActivity.needsTermsCheck = true;
				messageActivity.startActivity(
						new Intent(messageActivity.context, TermsOfUseActivity.class));
				break;
			default:
				OtherProfileActivity profileActivity = (OtherProfileActivity) activity;
				dialog.dismiss();
				profileActivity.termsPending = true;
				profileActivity.startActivity(
						new Intent(profileActivity.activity, TermsOfUseActivity.class));
		}
	}
}
