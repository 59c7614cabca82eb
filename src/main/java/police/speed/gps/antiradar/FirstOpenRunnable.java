/*
 * Each run creates a new FirstOpenSender bound to the held MainActivity and calls sendFirstOpen on
 * it.
 */
package police.speed.gps.antiradar;

public final class FirstOpenRunnable implements Runnable {
    public final MainActivity activity;

    public FirstOpenRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.new FirstOpenSender().sendFirstOpen();
    }
}
