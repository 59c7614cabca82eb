// Stand-in for RuStore pay's obfuscated product-purchase holder (purchase.product.domain.d): a.b.a is the purchase.
package ru.rustore.sdk.pay.internal.purchase.product.domain;

public final class d {
    public Outer a;

    public static final class Outer {
        public Inner b;
    }

    public static final class Inner {
        public e a;
    }
}
