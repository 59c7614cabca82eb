// Stand-in for RuStore pay's obfuscated payment-option model (presentation.model.c).
package ru.rustore.sdk.pay.internal.presentation.model;

public final class c {
    public boolean d_3;

    public static c a(c option, Object first, Object second, boolean flag, int mask) {
        return option;
    }
}
