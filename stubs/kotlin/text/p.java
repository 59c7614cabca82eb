// Stand-in for the obfuscated Kotlin internal kotlin.text.p that RuStore pay builds as a navigation callback.
package kotlin.text;

public final class p {
    public final Object a;
    public final int b;

    public p(Object a, int b) {
        this.a = a;
        this.b = b;
    }
}
