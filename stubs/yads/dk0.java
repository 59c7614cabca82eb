// Stand-in for Yandex ads' obfuscated yads.dk0: its task does nothing.
package yads;

public final class dk0 {
    public static void a(dk0 target) {
    }
}
