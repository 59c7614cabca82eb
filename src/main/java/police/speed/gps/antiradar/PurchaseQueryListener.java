/*
 * Handles the Play Billing purchase query for MainActivity. It takes the first purchase in the
 * PURCHASED state, acknowledges it if needed, posts a UI task and marks the activity premium.
 * Without such a purchase, it branches on adsReady and posts a different UI task in each case.
 */
package police.speed.gps.antiradar;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.impl.u8;
import com.applovin.impl.v8;
import com.applovin.impl.w8;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
        Purchase purchase = null;
        // Pending and other states are skipped, and an empty list leaves purchase null, which
        // leads to the non-premium branches.
        for (Purchase candidate : purchases) {
            if (candidate.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchase = candidate;
                break;
            }
        }
        if (purchase != null) {
            // Only an unacknowledged purchase is acknowledged, so a repeated query does not send a
            // second acknowledgement.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                androidx.media3.common.d ackListener = new androidx.media3.common.d(7);
                this.activity.billingClient.acknowledgePurchase(params, ackListener);
            }
            this.activity.runOnUiThread(new u8(this, 6));
            this.activity.premium = true;
        } else if (!this.activity.adsReady) {
            // subscriptionChecked is set only on this path, when no purchase was found and ads are
            // not ready.
            this.activity.subscriptionChecked = true;
            this.activity.runOnUiThread(new v8(this, 5));
        } else {
            this.activity.runOnUiThread(new w8(this, 4));
        }
    }
}
