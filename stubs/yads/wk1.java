// Stand-in for Yandex ads' obfuscated yads.wk1: compares nothing.
package yads;

public final class wk1 {
    public static int a(mx0 first, ik1 second) {
        return 0;
    }
}
