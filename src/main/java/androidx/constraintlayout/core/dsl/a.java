package androidx.constraintlayout.core.dsl;

/** Outlined helper: appends four parts to a builder. */
public final class a {
    private a() {}

    public static void a(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
