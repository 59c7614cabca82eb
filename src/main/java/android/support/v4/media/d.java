package android.support.v4.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Lambda holder the app builds under this name: MainActivity buys nothing, so updates need no handling. */
public final class d implements PurchasesUpdatedListener {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
