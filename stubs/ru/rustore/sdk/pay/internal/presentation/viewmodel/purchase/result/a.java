// Stand-in for RuStore pay's obfuscated purchase-result states (viewmodel.purchase.result.a).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result;

public abstract class a {
    public static final class b extends a {
        public ru.rustore.sdk.pay.internal.purchase.result.domain.c.a.b a;
    }

    public static final class e extends a {
        public ru.rustore.sdk.pay.internal.purchase.result.domain.c.b.b_2 a_4;
    }
}
