// Stand-in for Yandex ads' obfuscated yads.q90: the click handler the app's merged listener hands views to does nothing.
package yads;

import android.view.View;

public final class q90 {
    public static void a(kotlin.jvm.functions.Function1<?, ?> listener, View view) {
    }
}
