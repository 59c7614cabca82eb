/*
 * Confirms one of two dialogs, chosen by the selector. Mode 0 plays a click sound on MainActivity
 * and cancels the dialog. Any other mode logs the user out of MyProfileActivity: it sends a
 * DeleteImageRequest, clears userName, sends a ChangeNameRequest, and then signs out of Google
 * when a client exists.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;

/** Handles confirm button for sound alert and log-out dialogs. */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
	public final AppCompatActivity activity;
	public final int mode;

	public DialogConfirmListener(AppCompatActivity currentActivity, int selector) {
		mode = selector;
		activity = currentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean finishing;
		switch (mode) {
			case 0:
				MainActivity mainActivity = (MainActivity) activity;
				mainActivity.playClickSound();
				dialog.cancel();
				break;
			default:
				MyProfileActivity profileActivity = (MyProfileActivity) activity;
				finishing = profileActivity.isFinishing();
				// A finishing activity is left alone, so no requests or sign-out are started from
				// it.
				if (finishing) {
					break;
				}
				profileActivity.playClickSound();
				MyProfileActivity.DeleteImageRequest.send(profileActivity.new DeleteImageRequest());
				profileActivity.userName = "";
				MyProfileActivity.ChangeNameRequest.send(profileActivity.new ChangeNameRequest());
				GoogleSignInClient googleClient = profileActivity.googleSignInClient;
				if (googleClient != null) {
					Task<Void> task = googleClient.signOut();
					androidx.media3.common.l listener =
							new androidx.media3.common.l(profileActivity);
					// The activity-bound overload of addOnCompleteListener drops the listener when
					// the activity stops.
					task.addOnCompleteListener(profileActivity, listener);
				}
		}
	}
}
