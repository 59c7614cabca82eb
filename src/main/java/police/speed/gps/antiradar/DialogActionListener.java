/*
 * Handles a dialog button for one of two screens, picked by kind: kind 0 takes a MainActivity from
 * its question dialog to PayActivity, and every other kind plays the click on a MyProfileActivity
 * and cancels the dialog.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Opens PayActivity on confirm in MainActivity, or cancels the dialog in MyProfileActivity. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
	public final AppCompatActivity activity;
	public final int kind;

	public DialogActionListener(AppCompatActivity currentActivity, int selector) {
		kind = selector;
		activity = currentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0:
				MainActivity mainActivity = (MainActivity) activity;
				// Once the main screen is finishing, a late click does nothing: no sound, no event
				// and no new screen.
				boolean finishing = mainActivity.mainActivity.isFinishing();
				if (finishing) {
					break;
				}
				mainActivity.playClickSound();
				FirebaseAnalytics analytics = mainActivity.mFirebaseAnalytics;
				if (analytics != null) {
					String event = "question_alert_ok";
					analytics.logEvent(event, mainActivity.bundle);
				}
				mainActivity.startActivity(new Intent(mainActivity.mainActivity, PayActivity.class));
				break;
			default:
				MyProfileActivity profileActivity = (MyProfileActivity) activity;
				profileActivity.playClickSound();
				dialog.cancel();
		}
	}
}
