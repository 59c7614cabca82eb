// Stand-in for RuStore pay's model.ProductPurchaseResult: what a finished purchase reports.
package ru.rustore.sdk.pay.model;

public final class ProductPurchaseResult {
    private final ProductId productId;
    private final InvoiceId invoiceId;

    public ProductPurchaseResult(ProductId productId, InvoiceId invoiceId) {
        this.productId = productId;
        this.invoiceId = invoiceId;
    }

    public ProductId getProductId() {
        return productId;
    }

    public InvoiceId getInvoiceId() {
        return invoiceId;
    }
}
