// Stand-in for InMobi's obfuscated com.inmobi.media.M1: its task does nothing.
package com.inmobi.media;

public final class M1 {
    public static void c(M1 target) {
    }
}
