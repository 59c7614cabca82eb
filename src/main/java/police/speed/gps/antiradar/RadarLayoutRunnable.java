/*
 * Each run adds a new LayoutReadyListener to radarBase's view tree observer, so two runs register
 * two listeners.
 */
package police.speed.gps.antiradar;

public final class RadarLayoutRunnable implements Runnable {
    public final MainActivity activity;

    public RadarLayoutRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override 
    public void run() {
        this.activity.radarBase.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this.activity));
    }
}
