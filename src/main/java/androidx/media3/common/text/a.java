package androidx.media3.common.text;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import okhttp3.Request;
import okhttp3.RequestBody;

/** Outlined helper: a POST request to base URL + path. */
public final class a implements AcknowledgePurchaseResponseListener {
    public int kind;

    private a() {}

    /** Merged listener; kind picks the body. */
    public a(int kind) {
        this.kind = kind;
    }

    /** Kind 8: PayActivity's acknowledgement answer; nothing follows from it. */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    public static Request b(StringBuilder url, String base, String path, Request.Builder builder, RequestBody body) {
        url.append(base).append(path);
        return builder.url(url.toString()).post(body).build();
    }
}
