package com.applovin.impl;

import police.speed.gps.antiradar.MainActivity;

import ru.rustore.sdk.core.tasks.OnSuccessListener;
import ru.rustore.sdk.pay.PurchaseInteractor;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;

/**
 * Lambda holder the app builds under this name: RuStore's answer whether payments work here. It
 * ends the purchase check of the Russian locale, as the Play query does elsewhere.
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
        activity.billingUnavailable = result instanceof PurchaseAvailabilityResult.Unavailable;
        activity.subscriptionChecked = true;
        activity.startAds();
    }
}
