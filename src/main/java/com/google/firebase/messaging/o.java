package com.google.firebase.messaging;

import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks. */
public final class o implements Runnable {
    public final Object target;
    public final int kind;

    public o(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // retries the marker list, moving to the other server after three attempts
                MainActivity activity = (MainActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.markersLoadAttempts >= 6) {
                    activity.currentUrl = activity.primaryUrl;
                } else if (activity.markersLoadAttempts >= 3) {
                    activity.currentUrl = activity.reserveUrl;
                }
                activity.new MarkerLoader().requestMarkers(activity.latGPS, activity.lonGPS);
                activity.markersLoadAttempts++;
                break;
            }
            default:
                break;
        }
    }
}
