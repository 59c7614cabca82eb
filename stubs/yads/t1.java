// Stand-in for Yandex ads' obfuscated yads.t1: the two click handlers the app's merged listeners hand views to do nothing.
package yads;

import android.view.View;

public final class t1 {
    public static void a(t1 target, View view) {
    }

    public static void b(t1 target, View view) {
    }
}
