package androidx.media3.common;

import com.yandex.mobile.ads.common.InitializationListener;

/** Lambda holder the app builds under this name: an ads-SDK initialisation listener that the int picks; case 7 (FeedActivity) does nothing. */
public final class t1 implements InitializationListener {
    public final int kind;

    public t1(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInitializationCompleted() {
        switch (kind) {
            case 7: {
                // FeedActivity: nothing waits for the ads SDK.
                break;
            }
            default:
                break;
        }
    }
}
