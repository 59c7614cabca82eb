package com.mbridge.msdk.config.dynamic.baseview.webview;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import police.speed.gps.antiradar.CityActivity;
import police.speed.gps.antiradar.FeedActivity;
import police.speed.gps.antiradar.PayActivity;

/**
 * Merged click listener; kind picks the body. Kind 2: PayActivity's purchase button starts the
 * Play Billing flow for the chosen plan (maxRetries 1 = monthly, 12 = yearly). Kind 1: FeedActivity's
 * "change" button opens the city list (CityActivity).
 */
public final class a implements View.OnClickListener {
    public final Object a;
    public final int b;

    public a(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 2: {
                PayActivity activity = (PayActivity) a;
                activity.playClickSound();
                ProductDetails details = activity.maxRetries == 1 ? activity.shortTermDetails : activity.longTermDetails;
                // Until the product details have arrived there is nothing to buy.
                if (details == null) {
                    return;
                }
                String offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
                BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details).setOfferToken(offerToken).build();
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(productParams)).build();
                // The result arrives in PayActivity.onPurchasesUpdated.
                activity.billingClient.launchBillingFlow(activity, params);
                break;
            }
            case 1: {
                // FeedActivity header "change" button: over to the city chat, whose city list opens around the
                // position the feed was started with, handing on the main screen's paystatus.
                FeedActivity activity = (FeedActivity) a;
                activity.playSound();
                Intent intent = new Intent(activity, CityActivity.class);
                intent.putExtra("server", activity.getServerType());
                intent.putExtra("lat", activity.getLatitude());
                intent.putExtra("lon", activity.getLongitude());
                intent.putExtra("paystatus", activity.getIntent().getIntExtra("paystatus", 0));
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
