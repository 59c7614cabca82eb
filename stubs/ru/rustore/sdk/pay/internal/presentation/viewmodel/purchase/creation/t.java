// Stand-in for RuStore pay's obfuscated product-purchase callback (viewmodel.purchase.creation.t).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

import ru.rustore.sdk.pay.model.InvoiceId;

public final class t {
    public t(d viewModel, c.b state, ru.rustore.sdk.pay.internal.presentation.analytics.c type, InvoiceId invoiceId) {
    }
}
