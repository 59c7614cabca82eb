package androidx.media3.common;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/** Lambda holder the app builds under this name: the acknowledgement answer, which needs no handling. */
public final class d implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
