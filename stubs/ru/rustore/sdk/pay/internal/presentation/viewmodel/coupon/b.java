// Stand-in for RuStore pay's obfuscated coupon state (viewmodel.coupon.b) and the two states the app names.
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

public abstract class b {
    public static final class a extends b {
        public Object a;
        public Object b;
        public Object c;
    }

    public static final class d extends b {
        public static final d a = new d();
    }
}
