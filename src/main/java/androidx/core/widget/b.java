package androidx.core.widget;

import police.speed.gps.antiradar.FeedActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 7 redraws FeedActivity's list. */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // FeedActivity.loadBlockedUsers: redraw the rows with the new block list.
                ((FeedActivity) target).adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
