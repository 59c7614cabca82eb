// Stand-in for RuStore pay's obfuscated coupon item model (presentation.model.b): a_4 is the coupon id.
package ru.rustore.sdk.pay.internal.presentation.model;

public final class b {
    public final String a_4;

    public b(String a_4) {
        this.a_4 = a_4;
    }
}
