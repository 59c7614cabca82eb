// Stand-in for RuStore pay's model.ProductId: wraps the product id string.
package ru.rustore.sdk.pay.model;

public final class ProductId {
    private final String value;

    public ProductId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
