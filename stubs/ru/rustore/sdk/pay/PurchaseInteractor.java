// Stand-in for RuStore pay's PurchaseInteractor: always available; a purchase is cancelled unless a test set one.
package ru.rustore.sdk.pay;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.SdkTheme;

public final class PurchaseInteractor {
    PurchaseInteractor() {
    }

    public Task<PurchaseAvailabilityResult> getPurchaseAvailability() {
        return Task.completed(PurchaseAvailabilityResult.Available.INSTANCE);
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
