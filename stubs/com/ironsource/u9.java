// Stand-in for IronSource's obfuscated com.ironsource.u9: its task does nothing.
package com.ironsource;

public final class u9 {
    public static void e(u9 target) {
    }
}
