// Stand-in for RuStore pay's model.SubscriptionPurchaseStatus.
package ru.rustore.sdk.pay.model;

public enum SubscriptionPurchaseStatus implements PurchaseStatus {
    ACTIVE
}
