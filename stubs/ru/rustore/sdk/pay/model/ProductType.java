// Stand-in for RuStore pay's model.ProductType.
package ru.rustore.sdk.pay.model;

public enum ProductType {
    NON_CONSUMABLE_PRODUCT,
    CONSUMABLE_PRODUCT,
    SUBSCRIPTION
}
