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
					// All the text views below share this color.
					mainActivity.normalTextColor =
							ContextCompat.getColor(mainActivity.mainActivity, R.color.color_text_normal);
					int backgroundColor = ContextCompat.getColor(mainActivity.mainActivity, R.color.color_speed_block_background);
					mainActivity.limitSignImage.setImageResource(R.drawable.sign_empty);
					mainActivity.statusText.setText(R.string.status_ready);
					RelativeLayout speedBlock =
							mainActivity.findViewById(R.id.mainLayout);
					speedBlock.setBackgroundColor(backgroundColor);
					mainActivity.speed.setTextColor(mainActivity.normalTextColor);
					mainActivity.distanceText.setTextColor(mainActivity.normalTextColor);
					mainActivity.unitsZn.setTextColor(mainActivity.normalTextColor);
					mainActivity.statusText.setTextColor(mainActivity.normalTextColor);
					mainActivity.premiumButton.setBackgroundResource(R.drawable.button_question_bg);
					mainActivity.avtodoriaSpeedText.setTextColor(mainActivity.normalTextColor);
					mainActivity.avtouraganSpeedText.setTextColor(mainActivity.normalTextColor);
					// Puts the sign icon back on the layout params held in signLayoutParams.
					mainActivity.limitSignImage.setLayoutParams(mainActivity.signLayoutParams);
				}
				break;
			default:
				mainActivity = this.activity;
				mainActivity.map.clear();
				// Reset before showMyMarker, because map.clear() removed the marker and the
				// flag would otherwise still claim it exists.
				mainActivity.myMarkerAdded = false;
				mainActivity.showMyMarker();
		}
	}
}
