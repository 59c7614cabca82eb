package com.google.android.exoplayer2.audio;

import com.google.android.material.snackbar.Snackbar;

import police.speed.gps.antiradar.HudActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 7 shows a message on HudActivity. */
public final class l implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public l(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                // MarkersResponseCallback: the markers could not be loaded.
                Snackbar.make(((HudActivity) first).rootView, (String) second, Snackbar.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
