// Stand-in for RuStore pay's PurchaseInteractor: always available; no purchase held, and a purchase is cancelled, unless a test set one.
package ru.rustore.sdk.pay;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.Purchase;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus;

public final class PurchaseInteractor {
    PurchaseInteractor() {
    }

    public Task<PurchaseAvailabilityResult> getPurchaseAvailability() {
        return Task.completed(PurchaseAvailabilityResult.Available.INSTANCE);
    }

    /** The user's purchases: the active subscription a test set, or none. */
    public Task<List<Purchase>> getPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        if (RuStorePayClient.testPurchase != null) {
            purchases.add(() -> SubscriptionPurchaseStatus.ACTIVE);
        }
        return Task.completed(purchases);
    }

    public Task<ProductPurchaseResult> purchase(ProductPurchaseParams params, PreferredPurchaseType preferredPurchaseType,
                                                SdkTheme sdkTheme) {
        ProductPurchaseResult result = RuStorePayClient.testPurchase;
        if (result == null) {
            return Task.failed(new RuStorePaymentException.ProductPurchaseCancelled());
        }
        return Task.completed(result);
    }
}
