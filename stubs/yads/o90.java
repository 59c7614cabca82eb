// Stand-in for Yandex ads' obfuscated yads.o90: the dialog handler of the SDK's own dialogs does nothing.
package yads;

import android.content.DialogInterface;

public final class o90 {
    public static void a(kotlin.jvm.functions.a callback, DialogInterface dialog, int which) {
    }
}
