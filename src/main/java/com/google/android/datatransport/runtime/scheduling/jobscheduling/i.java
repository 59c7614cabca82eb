package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.util.Log;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import police.speed.gps.antiradar.PayActivityRu;
import ru.rustore.sdk.core.tasks.OnSuccessListener;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.Product;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;

/**
 * PayActivityRu's answer to the RuStore availability check: when payments are available the two
 * plans are loaded and their prices shown. selectedProductId holds the monthly price text and
 * selectedProductName the yearly one (the plan listeners put them in the price label); priceValue
 * is the yearly amount.
 */
public final class i implements OnSuccessListener<PurchaseAvailabilityResult> {
    public final Object a;
    public final Object b;

    public i(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onSuccess(PurchaseAvailabilityResult result) {
        PayActivityRu activity = (PayActivityRu) a;
        RuStorePayClient client = (RuStorePayClient) b;
        if (!(result instanceof PurchaseAvailabilityResult.Available)) {
            Log.d("rupay", "unavailable");
            return;
        }
        List<ProductId> ids = Arrays.asList(new ProductId("subs_1_month_antiradar_1.5x"), new ProductId("subs_1_year_antiradar"));
        client.getProductInteractor().getProducts(ids)
                .addOnSuccessListener(products -> {
                    for (Product product : products) {
                        String label = product.getAmountLabel().getValue();
                        if (product.getProductId().getValue().equals("subs_1_year_antiradar")) {
                            activity.selectedProductName = label;
                            activity.priceValue = activity.parsePrice(label.replaceAll("[^0-9.,]", ""));
                            activity.yearlyPriceText.setText(label);
                        } else {
                            activity.selectedProductId = label;
                            activity.monthlyPriceText.setText(label);
                        }
                    }
                    activity.loadingProgress.setVisibility(View.GONE);
                })
                .addOnFailureListener(throwable -> Log.d("rupay", String.valueOf(throwable)));
    }
}
