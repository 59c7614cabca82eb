/*
 * Click listener for MainActivity's range button that moves rangeMode on to the next of five
 * modes. Each step sets the button background and the alarm distance in distancealarm. It then
 * redraws the radar at radarBase's current width and height with that distance, shows the mode's
 * toast, and stores the new mode number under the "rezhim" preference.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class ModeToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ModeToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // Cycles the radar range mode 1 -> 2 -> 3 -> 4 -> 5 -> 1.
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        // The sound plays before the null check, so every click is heard even when radarBase is
        // null and nothing else changes.
        mainActivity.playClickSound();
        // An IllegalArgumentException from any step is swallowed. The steps after it in that
        // branch are skipped, while the fields and background already set stay changed.
        try {
            // With no radarBase the click changes no state and rangeMode stays as it was.
            if (mainActivity.radarBase != null) {
                int currentMode = mainActivity.rangeMode;
                // The nesting tests modes 1, 2, 3 and 4 in turn, and only the innermost test
                // checks for 5. So a rangeMode outside 1 to 5, such as 0 or 6, changes nothing.
                if (currentMode != 1) {
                    int width;
                    int height;
                    if (currentMode != 2) {
                        if (currentMode != 3) {
                            if (currentMode != 4) {
                                if (currentMode == 5) {
                                    mainActivity.rangeButton.setBackgroundResource(R.drawable.range_mode_1);
                                    // Wrapping from mode 5 back to mode 1 restores the 375
                                    // distance.
                                    mainActivity.distancealarm = 375;
                                    mainActivity.rangeMode = 1;
                                    width = mainActivity.radarBase.getWidth();
                                    height = mainActivity.radarBase.getHeight();
                                    int distance = mainActivity.distancealarm;
                                    // distance is read back from distancealarm just after it is
                                    // set, so drawRadar receives the new mode's value, here 375.
                                    mainActivity.drawRadar(width, height, distance);
                                    mainActivity.informations(mainActivity.getResources().getString(R.string.toast_mode_1));
                                    // The stored value always equals the rangeMode just set.
                                    mainActivity.writePreference(1, "rezhim");
                                }
                            } else {
                                mainActivity.rangeButton.setBackgroundResource(R.drawable.range_mode_5);
                                // Mode 5 shows the auto toast and uses the shortest distance of
                                // the five, 200.
                                mainActivity.distancealarm = 200;
                                mainActivity.rangeMode = 5;
                                width = mainActivity.radarBase.getWidth();
                                height = mainActivity.radarBase.getHeight();
                                int distance = mainActivity.distancealarm;
                                mainActivity.drawRadar(width, height, distance);
                                mainActivity.informations(mainActivity.getResources().getString(R.string.toast_mode_auto));
                                mainActivity.writePreference(5, "rezhim");
                            }
                        } else {
                            mainActivity.rangeButton.setBackgroundResource(R.drawable.range_mode_4);
                            // Mode 4 uses the largest distance, 1100.
                            mainActivity.distancealarm = 1100;
                            mainActivity.rangeMode = 4;
                            width = mainActivity.radarBase.getWidth();
                            height = mainActivity.radarBase.getHeight();
                            int distance = mainActivity.distancealarm;
                            mainActivity.drawRadar(width, height, distance);
                            mainActivity.informations(mainActivity.getResources().getString(R.string.toast_mode_4));
                            mainActivity.writePreference(4, "rezhim");
                        }
                    } else {
                        mainActivity.rangeButton.setBackgroundResource(R.drawable.range_mode_3);
                        // Mode 3 uses 900.
                        mainActivity.distancealarm = 900;
                        mainActivity.rangeMode = 3;
                        width = mainActivity.radarBase.getWidth();
                        height = mainActivity.radarBase.getHeight();
                        int distance = mainActivity.distancealarm;
                        mainActivity.drawRadar(width, height, distance);
                        mainActivity.informations(mainActivity.getResources().getString(R.string.toast_mode_3));
                        mainActivity.writePreference(3, "rezhim");
                    }
                } else {
                    mainActivity.rangeButton.setBackgroundResource(R.drawable.range_mode_2);
                    // Mode 2 uses 625. Across modes 1 to 4 the distances rise 375, 625, 900, 1100,
                    // and mode 5 then drops to 200.
                    mainActivity.distancealarm = 625;
                    mainActivity.rangeMode = 2;
                    int width = mainActivity.radarBase.getWidth();
                    int height = mainActivity.radarBase.getHeight();
                    int distance = mainActivity.distancealarm;
                    mainActivity.drawRadar(width, height, distance);
                    mainActivity.informations(mainActivity.getResources().getString(R.string.toast_mode_2));
                    mainActivity.writePreference(2, "rezhim");
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
    }
}
