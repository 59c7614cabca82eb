package androidx.browser.trusted;

/** Outlined helper: joins two strings. */
public final class h {
    private h() {}

    public static String a(String first, String second) {
        return first + second;
    }
}
