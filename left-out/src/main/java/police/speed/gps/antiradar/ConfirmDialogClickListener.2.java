package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Opens PayActivity on confirm in MainActivity, or cancels the dialog in MyProfileActivity. */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	public final AppCompatActivity activity;
	public final int kind;

	public ConfirmDialogClickListener(AppCompatActivity currentActivity, int selector) {
		kind = selector;
		activity = currentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Kind 0 expects MainActivity, and any other kind MyProfileActivity.
		switch (kind) {
			case 0:
				MainActivity mainActivity = (MainActivity) activity;
				boolean finishing = mainActivity.activity.isFinishing();
				// On a finishing activity nothing happens: no sound, no event and no PayActivity.
				if (finishing) {
					break;
				}
				mainActivity.playAlertSoundIfNeeded();
				FirebaseAnalytics analytics = mainActivity.analytics;
				// When analytics is null, the event is skipped but PayActivity still opens.
				if (analytics != null) {
					String event = "question_alert_ok";
					analytics.a(mainActivity.extrasBundle, event);
				}
				mainActivity.startActivity(new Intent(mainActivity.activity, PayActivity.class));
				break;
			default:
				MyProfileActivity profileActivity = (MyProfileActivity) activity;
				profileActivity.playClickSound();
				dialog.cancel();
		}
	}
}
