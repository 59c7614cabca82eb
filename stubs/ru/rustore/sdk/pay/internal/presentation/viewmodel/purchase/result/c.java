// Stand-in for RuStore pay's obfuscated purchase-result view model (viewmodel.purchase.result.c).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.UiStateHolder;

public final class c {
    public UiStateHolder<a> c_3 = new UiStateHolder<>();
    public Dependencies a_4 = new Dependencies();

    public static final class Dependencies {
        public kotlin.Lazy<Object> r2_2;
        public kotlin.Lazy<Object> S1;
        public kotlin.Lazy<Object> J2;
        public kotlin.Lazy<Object> N1;
    }
}
