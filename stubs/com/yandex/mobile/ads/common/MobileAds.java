// Stand-in for the Yandex Mobile Ads SDK: initialisation succeeds at once, nothing is contacted.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
