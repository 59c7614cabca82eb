// Stand-in for RuStore pay's obfuscated purchase-creation screen states (viewmodel.purchase.creation.c).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public abstract class c {
    /** Application purchase. */
    public static final class a extends c {
        public ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b b;
        public ru.rustore.sdk.pay.internal.presentation.model.c c;
        public boolean d_3;
        public ru.rustore.sdk.pay.internal.purchase.application.domain.b e;

        public static a a(a state, Object first, ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b method,
                          ru.rustore.sdk.pay.internal.presentation.model.c option, Object last, int mask) {
            return state;
        }
    }

    /** Product purchase. */
    public static final class b extends c {
        public ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b b;
        public ru.rustore.sdk.pay.internal.presentation.model.c c;
        public boolean d;
        public ru.rustore.sdk.pay.internal.purchase.product.domain.e e;

        public static b a(b state, Object first, ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b method,
                          ru.rustore.sdk.pay.internal.presentation.model.c option, Object last, int mask) {
            return state;
        }
    }

    public static final class c_2 extends c {
    }

    /** Subscription purchase. */
    public static final class d extends c {
        public boolean g;
        public ru.rustore.sdk.pay.internal.purchase.product.domain.e b;

        public static d a(d state, Object first, Object second, boolean flag, int mask) {
            return state;
        }
    }
}
