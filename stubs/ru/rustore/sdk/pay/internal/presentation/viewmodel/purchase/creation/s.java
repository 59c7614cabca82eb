// Stand-in for RuStore pay's obfuscated application-purchase callback (viewmodel.purchase.creation.s).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

import ru.rustore.sdk.pay.model.InvoiceId;

public final class s {
    public s(d viewModel, c.a state, InvoiceId invoiceId) {
    }
}
