package android.support.v4.media;

/** Outlined helper: a prefix followed by a number. */
public final class b {
    private b() {}

    public static String c(int number, String prefix) {
        return prefix + number;
    }
}
