package androidx.lifecycle;

import police.speed.gps.antiradar.CommentActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 draws CommentActivity's header. */
public final class g implements Runnable {
    public final Object target;
    public final int kind;

    public g(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // CommentRefreshCallback: draw the message header from the fields just read.
                ((CommentActivity) target).updateViews();
                break;
            }
            default:
                break;
        }
    }
}
