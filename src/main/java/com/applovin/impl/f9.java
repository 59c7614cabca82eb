package com.applovin.impl;

import android.widget.Toast;

import police.speed.gps.antiradar.SupportActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 shows a message on SupportActivity. */
public final class f9 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public f9(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // DialogSubmitListener: the support request was sent.
                Toast.makeText(((SupportActivity) first).activity, (String) second, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
