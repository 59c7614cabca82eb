package android.support.v4.media;

/** Outlined helper: a builder that starts with two parts. */
public final class e {
    private e() {}

    public static StringBuilder c(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
