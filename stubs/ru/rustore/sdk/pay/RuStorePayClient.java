// Stand-in for RuStore pay's RuStorePayClient: payments available, products listed, no purchase unless a test sets one.
package ru.rustore.sdk.pay;

import ru.rustore.sdk.pay.model.ProductPurchaseResult;

public final class RuStorePayClient {
    public static final Companion Companion = new Companion();
    private static final RuStorePayClient INSTANCE = new RuStorePayClient();

    static ProductPurchaseResult testPurchase;

    /** Test hook: the result the next purchase reports, and the subscription the user then holds (null = the user cancels and holds none, the default). */
    public static void setTestPurchase(ProductPurchaseResult result) {
        testPurchase = result;
    }

    private final PurchaseInteractor purchaseInteractor = new PurchaseInteractor();
    private final ProductInteractor productInteractor = new ProductInteractor();
    private final IntentInteractor intentInteractor = new IntentInteractor();

    private RuStorePayClient() {
    }

    public PurchaseInteractor getPurchaseInteractor() {
        return purchaseInteractor;
    }

    public ProductInteractor getProductInteractor() {
        return productInteractor;
    }

    public IntentInteractor getIntentInteractor() {
        return intentInteractor;
    }

    public static final class Companion {
        private Companion() {
        }

        public RuStorePayClient getInstance() {
            return INSTANCE;
        }
    }
}
