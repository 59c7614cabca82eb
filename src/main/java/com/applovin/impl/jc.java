package com.applovin.impl;

import android.content.Intent;

import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.PayActivityRu;
import police.speed.gps.antiradar.TtsReinitTask;

import ru.rustore.sdk.core.tasks.OnSuccessListener;
import ru.rustore.sdk.pay.PurchaseInteractor;
import ru.rustore.sdk.pay.model.Purchase;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus;

/**
 * Lambda holder the app builds under this name: RuStore's answer whether payments work here. It
 * ends the purchase check of the Russian locale, as the Play query (PurchaseQueryListener) does
 * elsewhere: an active RuStore subscription turns premium on; none lets the ads start and offers
 * premium on the counted launches of checkPayScreen, through RuStore's own pay screen.
 */
public final class jc implements OnSuccessListener<PurchaseAvailabilityResult> {
    public final MainActivity activity;
    public final PurchaseInteractor payClient;

    public jc(MainActivity activity, PurchaseInteractor payClient) {
        this.activity = activity;
        this.payClient = payClient;
    }

    @Override
    public final void onSuccess(PurchaseAvailabilityResult result) {
        if (result instanceof PurchaseAvailabilityResult.Unavailable) {
            activity.billingUnavailable = true;
            activity.subscriptionChecked = true;
            activity.startAds();
            return;
        }
        payClient.getPurchases().addOnSuccessListener(purchases -> {
            for (Purchase purchase : purchases) {
                if (purchase.getStatus() == SubscriptionPurchaseStatus.ACTIVE) {
                    activity.runOnUiThread(new TtsReinitTask(activity, 1));
                    activity.premium = true;
                    return;
                }
            }
            activity.subscriptionChecked = true;
            activity.startAds();
            int starts = activity.countstart;
            if (activity.payShownCount == 0 && starts % 10 == 0 && starts <= 120 && !activity.isFinishing()) {
                activity.payShownCount++;
                activity.startActivity(new Intent(activity, PayActivityRu.class));
            }
        }).addOnFailureListener(new androidx.media3.common.d0(activity, 2));
    }
}
