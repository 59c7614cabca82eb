// Stand-in for Vungle's obfuscated presenter class: its task does nothing.
package com.vungle.ads.internal.presenter;

public final class e {
    public static void d(e target) {
    }
}
