// Stand-in for Google Play Billing's BillingClient: connects at once, serves every product asked for with a price, and answers UNPAID unless a test sets a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static Purchase testPurchase;
    private static BillingFlowParams lastBillingFlowParams;

    /** Test hook: the purchase the store holds (null = none, the default). */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    /** Test hook: the parameters of the last launchBillingFlow call, or null. */
    public static BillingFlowParams getLastBillingFlowParams() {
        return lastBillingFlowParams;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Here setup always succeeds with OK and onBillingServiceDisconnected is never called, unlike
     * Play Billing, which binds to the store service and can report failures or disconnects.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        if (testPurchase != null) {
            purchases.add(testPurchase);
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    /** Every product asked for is served: a yearly price for ids naming a year, a monthly one otherwise. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            boolean yearly = product.getProductId().contains("year");
            ProductDetails.PricingPhase phase = yearly
                    ? new ProductDetails.PricingPhase("$14.99", 14_990_000L, "USD", "P1Y")
                    : new ProductDetails.PricingPhase("$1.99", 1_990_000L, "USD", "P1M");
            details.add(new ProductDetails(product.getProductId(), product.getProductType(), phase));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** The flow opens; without a test purchase the user cancels it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastBillingFlowParams = params;
        Purchase purchase = testPurchase;
        if (purchase == null) {
            handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = testPurchase;
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        if (purchase != null && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
            purchase.acknowledged = true;
            code = BillingResponseCode.OK;
        }
        int responseCode = code;
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(responseCode)));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
