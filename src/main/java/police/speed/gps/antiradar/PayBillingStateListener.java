/*
 * Connection listener for PayActivity's billing client. When setup returns response code 0, which
 * is OK, it queries the user's subscription purchases and then the details of two subscription
 * product ids, each with its own result handler. Any other code, a lost connection, or a
 * NullPointerException from either query finishes the activity.
 */
package police.speed.gps.antiradar;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class PayBillingStateListener implements BillingClientStateListener {
    public final PayActivity activity;

    public PayBillingStateListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A fixed debug line is logged before the activity closes.
        Log.d("asd", "1");
        this.activity.finish();
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any non-OK setup result closes the pay screen without running a query.
        if (billingResult.getResponseCode() != 0) {
            this.activity.finish();
            return;
        }
        PayActivity activity = this.activity;
        int i = PayActivity.FLAG_NONE;
        activity.getClass();
        try {
            activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new com.google.android.exoplayer2.x(activity));
        } catch (NullPointerException e) {
            activity.finish();
        }
        activity.getClass();
        try {
            QueryProductDetailsParams.Product[] products = {QueryProductDetailsParams.Product.newBuilder().setProductId("subs_1_month_antiradar_1.5x").setProductType("subs").build(), QueryProductDetailsParams.Product.newBuilder().setProductId("subs_1_year_antiradar").setProductType("subs").build()};
            // The two products are copied into a list, and each one is checked for null.
            // setProductList then receives an unmodifiable view of that list.
            ArrayList productList = new ArrayList(2);
            for (int index = 0; index < 2; index++) {
                QueryProductDetailsParams.Product product = products[index];
                Objects.requireNonNull(product);
                productList.add(product);
            }
            activity.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.unmodifiableList(productList)).build(), new androidx.media3.common.h(activity));
        } catch (NullPointerException e) {
            // Here finish may be called a second time if the purchase query also threw.
            activity.finish();
        }
    }
}
