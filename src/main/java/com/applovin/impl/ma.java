/*
 * Handles a click, with the body picked by b and the target held in a. Case 3 plays the click
 * sound and picks a RuStore product id from maxRetries. It then starts a one-step purchase with
 * the light theme. When RuStore reports success, the activity is marked purchased, returns
 * RESULT_OK with "payStat" set to 1, hides its views and spinner, and shows the subscription info
 * text. A failure is only logged.
 */
package com.applovin.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import police.speed.gps.antiradar.PayActivityRu;
import police.speed.gps.antiradar.R;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.SdkTheme;

/**
 * Merged click listener; kind picks the body. Kind 3: PayActivityRu's purchase button buys the
 * chosen plan (maxRetries 1 = monthly, 12 = yearly) through RuStore. A finished purchase returns
 * RESULT_OK with "payStat" = 1, as PayActivity does, and shows the subscription info.
 */
public final class ma implements View.OnClickListener {
    public final Object a;
    public final int b;

    public ma(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 3: {
                PayActivityRu activity = (PayActivityRu) a;
                activity.playClickSound();
                // Only a value of exactly 1 picks the monthly product; 12, 0 or any other value
                // falls through to the yearly one.
                String productId = activity.maxRetries == 1 ? "subs_1_month_antiradar_1.5x" : "subs_1_year_antiradar";
                RuStorePayClient.Companion.getInstance().getPurchaseInteractor()
                        .purchase(new ProductPurchaseParams(new ProductId(productId)), PreferredPurchaseType.ONE_STEP, SdkTheme.LIGHT)
                        .addOnSuccessListener(result -> {
                            activity.purchased = true;
                            // The extra goes into resultIntent before setResult, so the caller
                            // reads payStat 1 when this activity finishes.
                            activity.resultIntent.putExtra("payStat", 1);
                            activity.setResult(Activity.RESULT_OK, activity.resultIntent);
                            activity.hideViews();
                            activity.loadingProgress.setVisibility(View.GONE);
                            activity.subtitleText.setText(activity.getResources().getString(R.string.activity_pay_info));
                        })
                        .addOnFailureListener(throwable -> Log.d("rupay", String.valueOf(throwable)));
                break;
            }
            default:
                break;
        }
    }
}
