// Stand-in for RuStore pay's model.Purchase: a purchase the user holds, with its status.
package ru.rustore.sdk.pay.model;

public interface Purchase {
    PurchaseStatus getStatus();
}
