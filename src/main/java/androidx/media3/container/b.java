package androidx.media3.container;

import com.yandex.mobile.ads.common.InitializationListener;

/** Lambda holder the app builds under this name: the ad SDK's start, which needs no handling. */
public final class b implements InitializationListener {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInitializationCompleted() {
    }
}
