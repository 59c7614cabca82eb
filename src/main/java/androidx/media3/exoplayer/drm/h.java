package androidx.media3.exoplayer.drm;

import police.speed.gps.antiradar.FeedActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 5 shares a feed item. */
public final class h implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public h(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // ShortLinkResponseCallback: share the feed item with its short link ("" when none came).
                ((FeedActivity) target).shareLink((String) item);
                break;
            }
            default:
                break;
        }
    }
}
