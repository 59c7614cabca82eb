// Stand-in for RuStore pay's model.PurchaseStatus: the common type of the purchase status enums.
package ru.rustore.sdk.pay.model;

public interface PurchaseStatus {
}
