// Stand-in for RuStore pay's obfuscated purchase-creation view model (viewmodel.purchase.creation.d).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.UiStateHolder;
import ru.rustore.sdk.pay.model.InvoiceId;

public final class d {
    public UiStateHolder<c> c_3 = new UiStateHolder<>();
    public UiStateHolder<Object> e_3 = new UiStateHolder<>();
    public Dependencies a_4 = new Dependencies();

    public void c(Object methodId, Object amount, ru.rustore.sdk.pay.internal.presentation.analytics.c type,
                  InvoiceId invoiceId, Object callback) {
    }

    public static final class Dependencies {
        public kotlin.Lazy<Object> p2;
        public kotlin.Lazy<Object> o;
    }
}
