package police.speed.gps.antiradar;

import android.content.DialogInterface;

/** Plays the click sound and cancels the support message dialog. */
public final class SupportDialogClickListener implements DialogInterface.OnClickListener {
	public final SupportActivity activity;

	public SupportDialogClickListener(SupportActivity supportActivity) {
		activity = supportActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.playClickSound();
		dialog.cancel();
	}
}
