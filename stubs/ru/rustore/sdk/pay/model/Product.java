// Stand-in for RuStore pay's model.Product: id, type and formatted price.
package ru.rustore.sdk.pay.model;

public final class Product {
    private final ProductId productId;
    private final ProductType type;
    private final AmountLabel amountLabel;

    public Product(ProductId productId, ProductType type, AmountLabel amountLabel) {
        this.productId = productId;
        this.type = type;
        this.amountLabel = amountLabel;
    }

    public ProductId getProductId() {
        return productId;
    }

    public ProductType getType() {
        return type;
    }

    public AmountLabel getAmountLabel() {
        return amountLabel;
    }
}
