package police.speed.gps.antiradar;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

/** Runnable dispatcher: selector 0 resets alarm UI; otherwise clears the map and redraws the user marker. */
public final class MainActivityUiUpdater implements Runnable {
	public final MainActivity activity;
	public final int mode;

	public MainActivityUiUpdater(MainActivity mainActivity, int selector) {
		mode = selector;
		activity = mainActivity;
	}

	@Override
	public final void run() {
		MainActivity mainActivity;
		// Mode 0 restores the idle speed display. Any other mode clears the map and redraws the
		// user marker.
		switch (mode) {
			case 0:
				mainActivity = activity;
				// Skipped while finishing, so views of a closing activity are not touched.
				if (!mainActivity.mainActivity.isFinishing()) {
					int colorAccent = R.color.color_text_normal;
					// sampleCounter holds a color int here, and all the text views below share it.
					mainActivity.sampleCounter =
							ContextCompat.getColor(mainActivity.mainActivity, colorAccent);
					int colorMain = R.color.color_speed_block_background;
					int currentColor = ContextCompat.getColor(mainActivity.mainActivity, colorMain);
					int defaultSignIcon = R.drawable.sign_empty;
					mainActivity.limitSignImage.setImageResource(defaultSignIcon);
					int readyStatus = R.string.status_ready;
					mainActivity.statusText.setText(readyStatus);
					int speedBlockId = R.id.mainLayout;
					RelativeLayout speedBlock =
							(RelativeLayout) mainActivity.findViewById(speedBlockId);
					speedBlock.setBackgroundColor(currentColor);
					mainActivity.speed.setTextColor(mainActivity.sampleCounter);
					mainActivity.distanceText.setTextColor(mainActivity.sampleCounter);
					mainActivity.unitsZn.setTextColor(mainActivity.sampleCounter);
					mainActivity.statusText.setTextColor(mainActivity.sampleCounter);
					int modeButtonDrawable = R.drawable.button_question_bg;
					mainActivity.premiumButton.setBackgroundResource(modeButtonDrawable);
					mainActivity.avtodoriaSpeedText.setTextColor(mainActivity.sampleCounter);
					mainActivity.avtouraganSpeedText.setTextColor(mainActivity.sampleCounter);
					// Puts the sign icon back on the layout params held in alarmLayoutParams.
					mainActivity.limitSignImage.setLayoutParams(mainActivity.distanceLayoutParams);
				}
				break;
			default:
				mainActivity = this.activity;
				mainActivity.map.clear();
				// Reset before updateUserMarker, because map.clear() removed the marker and the
				// flag would otherwise still claim it exists.
				mainActivity.myMarkerAdded = false;
				mainActivity.showMyMarker();
		}
	}
}
