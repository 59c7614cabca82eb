package com.inmobi.media;

import android.content.Context;
import android.widget.Toast;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 4 shows a text on CommentActivity. */
public final class sg_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public sg_2(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // CommentActivity.showMessage.
                Toast.makeText((Context) target, (String) item, Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
