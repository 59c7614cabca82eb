/*
 * Answers a billing purchase query for a PayActivity. It scans the returned purchases, and at the
 * first one in the PURCHASED state it marks the activity as purchased, builds a text from the
 * purchase time and product titles, and posts that text to the UI thread.
 */
package com.google.android.exoplayer2;

import android.text.format.DateFormat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import police.speed.gps.antiradar.PayActivity;
import police.speed.gps.antiradar.R;

/**
 * PayActivity's answer to the subscription query: an existing subscription replaces the paywall
 * with its info; none leaves the paywall as it is.
 */
public final class x implements PurchasesResponseListener {
    public final Object a;

    public x(Object a) {
        this.a = a;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        PayActivity activity = (PayActivity) a;
        for (Purchase purchase : purchases) {
            // Only PURCHASED counts, so pending purchases are passed over.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                activity.purchased = true;
                // getPurchaseTime is in epoch milliseconds, and the pattern kk gives hours 1 to
                // 24, so a midnight purchase shows hour 24.
                CharSequence purchaseDate = DateFormat.format("yyyy-MM-dd kk:mm:ss", purchase.getPurchaseTime());
                String message = activity.getResources().getString(R.string.activity_pay_info)
                        + " \n" + purchaseDate + " \n" + activity.getResources().getString(R.string.activity_pay_sku)
                        + " \n" + activity.getProductTitle(purchase.getProducts()) + " \n";
                activity.runOnUiThread(new androidx.core.location.a(9, activity, message));
                // Stopping at the first match posts one message even when several purchases are
                // active.
                return;
            }
        }
    }
}
