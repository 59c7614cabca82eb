/*
 * Retries a marker-create request on MainActivity, choosing the server by an attempt count kept on
 * the activity.
 */
package police.speed.gps.antiradar;

public final class RetryRunnable implements Runnable {
    public final MainActivity activity;
    public final String key;
    public final String value;
    public final String extra;

    public RetryRunnable(MainActivity mainActivity, String key, String value, String extra) {
        this.activity = mainActivity;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // Skipped once the activity is finishing, so no request is sent for a closing screen.
        if (mainActivity.isFinishing()) {
            return;
        }
        int count = mainActivity.markerCreateAttempts;
        String key = this.key;
        String value = this.value;
        String extra = this.extra;
        // Counts 0–2 keep the current URL, 3–5 switch to reserveUrl, and 6 or more go back to
        // primaryUrl. For example, count 4 sends via the reserve server and leaves the count at 5.
        if (count < 3) {
            // вызываем
            mainActivity.new MarkerCreator().sendMarkerCreate(key, value, extra);
        } else if (count < 6) {
            // переключаем сервер
            mainActivity.currentUrl = mainActivity.reserveUrl;
            mainActivity.new MarkerCreator().sendMarkerCreate(key, value, extra);
        } else {
            mainActivity.currentUrl = mainActivity.primaryUrl;
            mainActivity.new MarkerCreator().sendMarkerCreate(key, value, extra);
        }
        mainActivity.markerCreateAttempts++;
    }
}
