// Stand-in for RuStore pay's obfuscated payment-method states (viewmodel.purchase.creation.b).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public abstract class b {
    public static final class b_2 extends b {
    }

    public static final class c extends b {
        public final Object a;

        public c(Object a) {
            this.a = a;
        }
    }

    public static final class d extends b {
        public ru.rustore.sdk.pay.internal.payment.method.domain.a a;
    }
}
