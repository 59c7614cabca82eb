/*
 * Gates terms acceptance on a checkbox inside an AlertDialog. When the box is checked, the dialog
 * is dismissed and 1 is stored under "termsofuse"; when it is not, a toast_accept_terms_first
 * message is raised and the dialog stays open. Mode 0 works with MessageActivity and then opens
 * message creation. Any other mode works with OtherProfileActivity and only records acceptance.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/** Validates terms checkbox state before allowing continuation. */
public final class TermsCheckboxClickListener implements View.OnClickListener {
	public final AppCompatActivity activity;
	public final CheckBox checkbox;
	public final AlertDialog dialog;
	public final int mode;

	public TermsCheckboxClickListener(
			AppCompatActivity currentActivity, CheckBox cb, AlertDialog alertDialog, int selector) {
		// The selector must match the activity's class, since onClick casts to MessageActivity for
		// 0 and to OtherProfileActivity otherwise.
		mode = selector;
		activity = currentActivity;
		checkbox = cb;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		String message;
		AlertDialog dialogRef = this.dialog;
		CheckBox checkboxRef = this.checkbox;
		AppCompatActivity activityRef = this.activity;
		switch (mode) {
			case 0:
				MessageActivity messageActivity = (MessageActivity) activityRef;
				if (checkboxRef.isChecked()) {
					dialogRef.dismiss();
					// openCreateMessage runs before the preference is written, and apply() saves
					// it in the background.
					messageActivity.openCreateMessage();
					SharedPreferences.Editor editor = messageActivity.preferences.edit();
					editor.putInt("termsofuse", 1);
					editor.apply();
				} else {
					message =
							messageActivity.getResources().getString(R.string.toast_accept_terms_first);
					messageActivity.showError(message);
				}
				break;
			default:
				OtherProfileActivity profileActivity = (OtherProfileActivity) activityRef;
				if (checkboxRef.isChecked()) {
					dialogRef.dismiss();
					SharedPreferences.Editor editor = profileActivity.settings.edit();
					editor.putInt("termsofuse", 1);
					editor.apply();
				} else {
					String requiredMsg =
							profileActivity.getResources().getString(R.string.toast_accept_terms_first);
					androidx.media3.exoplayer.offline.f m =
							new androidx.media3.exoplayer.offline.f(3, profileActivity, requiredMsg);
					// The message is handed to a runnable posted with runOnUiThread rather than
					// shown directly.
					profileActivity.runOnUiThread(m);
				}
		}
	}
}
