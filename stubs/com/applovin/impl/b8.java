// Stand-in for AppLovin's obfuscated com.applovin.impl.b8: its task does nothing.
package com.applovin.impl;

public final class b8 {
    public static void b(b8 target) {
    }
}
