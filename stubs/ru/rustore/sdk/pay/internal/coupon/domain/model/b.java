// Stand-in for RuStore pay's obfuscated coupon domain model (coupon.domain.model.b): wraps a coupon id.
package ru.rustore.sdk.pay.internal.coupon.domain.model;

public final class b {
    public final String a;

    public b(String a) {
        this.a = a;
    }
}
