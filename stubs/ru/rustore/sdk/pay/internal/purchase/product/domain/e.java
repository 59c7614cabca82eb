// Stand-in for RuStore pay's obfuscated product purchase (purchase.product.domain.e).
package ru.rustore.sdk.pay.internal.purchase.product.domain;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductType;

public final class e {
    public Object d_3;
    public InvoiceId e;
    public ProductType g;
}
