package com.applovin.impl;

import android.content.Context;
import android.widget.Toast;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 shows a text on MessageActivity. */
public final class s9 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public s9(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // MessageActivity.showError.
                Toast.makeText((Context) target, (String) item, Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
