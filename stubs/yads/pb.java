// Stand-in for an obfuscated Yandex Mobile Ads internal: a click on an ad asset view; the stand-in does nothing.
package yads;

import android.view.View;

public final class pb {
    public static void a(pb holder, r90 asset, View view) {
    }
}
