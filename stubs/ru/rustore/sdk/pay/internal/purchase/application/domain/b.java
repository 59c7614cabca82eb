// Stand-in for RuStore pay's obfuscated application purchase (purchase.application.domain.b).
package ru.rustore.sdk.pay.internal.purchase.application.domain;

import ru.rustore.sdk.pay.model.InvoiceId;

public final class b {
    public Object b;
    public InvoiceId c;
}
