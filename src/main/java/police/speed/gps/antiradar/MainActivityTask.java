package police.speed.gps.antiradar;

import com.inmobi.media.ti;

/** Shared Runnable: mode 0 retries the first-open request, switching servers after repeated attempts; otherwise posts a task to the UI thread. */
public final class MainActivityTask implements Runnable {
	public final MainActivity activity;
	public final int mode;

	public MainActivityTask(MainActivity mainActivity, int selector) {
		mode = selector;
		activity = mainActivity;
	}

	@Override
	public final void run() {
		MainActivity mainActivity;
		switch (mode) {
			case 0:
				mainActivity = this.activity;
				// Once the activity is finishing, no request is sent and the step does not
				// advance.
				if (!mainActivity.isFinishing()) {
					// Steps 0-2 keep the current server, 3-5 switch to reserveUrl, and 6
					// and above use primaryUrl.
					int midStep = 3;
					int highStep = 6;
					int attempts = mainActivity.firstOpenAttempts;
					if (attempts < midStep) {
						mainActivity.new FirstOpenSender().sendFirstOpen();
					} else if (attempts < highStep) {
						mainActivity.currentUrl = mainActivity.reserveUrl;
						mainActivity.new FirstOpenSender().sendFirstOpen();
					} else {
						mainActivity.currentUrl = mainActivity.primaryUrl;
						mainActivity.new FirstOpenSender().sendFirstOpen();
					}
					// Advanced after every attempt. For example, a step of 3 sends the next
					// attempt through the secondary server.
					mainActivity.firstOpenAttempts++;
				}
				break;
			default:
				mainActivity = this.activity;
				mainActivity.runOnUiThread(new ti(mainActivity, 3));
		}
	}
}
