package police.speed.gps.antiradar;

import android.view.View;

/**
 * Each click steps the radar range mode and redraws the radar with the alarm distance for the new
 * mode.
 */
public final class ModeToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ModeToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // Cycles the radar range mode 1 -> 2 -> 3 -> 4 -> 5 -> 1.
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        int idx = MainActivity.responseCodeOk;
        // The sound plays before the null check, so every click is heard even when radarView is
        // null and nothing else changes.
        mainActivity.playAlertSoundIfNeeded();
        // An IllegalArgumentException from any step is swallowed. Fields assigned before the throw
        // keep their new values, so mode and distance can change without a redraw.
        try {
            // With no radarView the click changes no state and speedSignMode stays as it was.
            if (mainActivity.radarView != null) {
                int speedMode = mainActivity.speedSignMode;
                // Each branch sets the new mode and its distance before redrawing. The new modes
                // map to these distances: 1 is 375, 2 is 625, 3 is 900, 4 is 1100, 5 is 200.
                if (speedMode != 1) {
                    int width;
                    int height;
                    if (speedMode != 2) {
                        if (speedMode != 3) {
                            if (speedMode != 4) {
                                // A mode outside 1..5 matches no branch, so clicking does nothing
                                // and never brings the mode back into range.
                                if (speedMode == 5) {
                                    mainActivity.menuButton.setBackgroundResource(2131231621);
                                    mainActivity.alarmDistance = 375;
                                    mainActivity.speedSignMode = 1;
                                    width = mainActivity.radarView.getWidth();
                                    height = mainActivity.radarView.getHeight();
                                    // The distance is read back after it is set, so the redraw
                                    // uses the new value, e.g. 375 after wrapping from 5 to 1.
                                    int distance = mainActivity.alarmDistance;
                                    mainActivity.drawRadarView(width, height, distance);
                                    mainActivity.showMessage(mainActivity.getResources().getString(2131952302));
                                    // The number passed is always the new mode.
                                    mainActivity.loadAsyncWithType(1, "rezhim");
                                }
                            } else {
                                mainActivity.menuButton.setBackgroundResource(2131231625);
                                mainActivity.alarmDistance = 200;
                                mainActivity.speedSignMode = 5;
                                width = mainActivity.radarView.getWidth();
                                height = mainActivity.radarView.getHeight();
                                int distance = mainActivity.alarmDistance;
                                mainActivity.drawRadarView(width, height, distance);
                                mainActivity.showMessage(mainActivity.getResources().getString(2131952100));
                                mainActivity.loadAsyncWithType(5, "rezhim");
                            }
                        } else {
                            mainActivity.menuButton.setBackgroundResource(2131231624);
                            mainActivity.alarmDistance = 1100;
                            mainActivity.speedSignMode = 4;
                            width = mainActivity.radarView.getWidth();
                            height = mainActivity.radarView.getHeight();
                            int distance = mainActivity.alarmDistance;
                            mainActivity.drawRadarView(width, height, distance);
                            mainActivity.showMessage(mainActivity.getResources().getString(2131952301));
                            mainActivity.loadAsyncWithType(4, "rezhim");
                        }
                    } else {
                        mainActivity.menuButton.setBackgroundResource(2131231623);
                        mainActivity.alarmDistance = 900;
                        mainActivity.speedSignMode = 3;
                        width = mainActivity.radarView.getWidth();
                        height = mainActivity.radarView.getHeight();
                        int distance = mainActivity.alarmDistance;
                        mainActivity.drawRadarView(width, height, distance);
                        mainActivity.showMessage(mainActivity.getResources().getString(2131952300));
                        mainActivity.loadAsyncWithType(3, "rezhim");
                    }
                } else {
                    mainActivity.menuButton.setBackgroundResource(2131231622);
                    mainActivity.alarmDistance = 625;
                    mainActivity.speedSignMode = 2;
                    int width = mainActivity.radarView.getWidth();
                    int height = mainActivity.radarView.getHeight();
                    int distance = mainActivity.alarmDistance;
                    mainActivity.drawRadarView(width, height, distance);
                    mainActivity.showMessage(mainActivity.getResources().getString(2131952303));
                    mainActivity.loadAsyncWithType(2, "rezhim");
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
    }
}
