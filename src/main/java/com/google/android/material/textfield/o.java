package com.google.android.material.textfield;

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
            case 5: {
                // the warning beep
                ((MainActivity) target).mp.start();
                break;
            }
            default:
                break;
        }
    }
}
