package androidx.activity;

import android.view.View;

import police.speed.gps.antiradar.CommentListCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 ends a comment page load. */
public final class t implements Runnable {
    public final Object target;
    public final int kind;

    public t(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // CommentListCallback: the page is handled, the spinner goes.
                ((CommentListCallback) target).commentHolder.activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
