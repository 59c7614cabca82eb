package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;
import android.widget.Toast;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.OpenImageActivity;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: a click listener that the int picks; case 4 is OpenImageActivity's report button. */
public final class d implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                // OpenImageActivity report button: confirms the report.
                OpenImageActivity activity = (OpenImageActivity) target;
                Toast.makeText(activity, activity.getResources().getString(R.string.report_successful_sent), Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                // asks to delete the marker at the current position
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                if (activity.locationReady) {
                    activity.sendMarker(activity.latGPS, activity.lonGPS, 0);
                }
                break;
            }
            default:
                break;
        }
    }
}
