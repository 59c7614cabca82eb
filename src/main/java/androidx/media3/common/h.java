package androidx.media3.common;

import police.speed.gps.antiradar.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationSettingsResponse;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;
import java.util.Locale;

import police.speed.gps.antiradar.PayActivity;

/**
 * PayActivity's product-details answer: keeps the monthly and yearly details for the purchase flow
 * and shows their prices. productId holds the monthly price text and selectedProductId the yearly
 * one (the plan listeners put them in the price label); priceValue is the yearly amount,
 * formattedPrice its monthly share and formattedCurrency the currency code.
 */
public final class h implements ProductDetailsResponseListener, OnSuccessListener<LocationSettingsResponse> {
    public final Object a;

    public h(Object a) {
        this.a = a;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        PayActivity activity = (PayActivity) a;
        for (ProductDetails details : productDetailsList) {
            ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0)
                    .getPricingPhases().getPricingPhaseList().get(0);
            if (details.getProductId().equals("subs_1_year_antiradar")) {
                activity.longTermDetails = details;
                activity.selectedProductId = phase.getFormattedPrice();
                activity.formattedCurrency = phase.getPriceCurrencyCode();
                activity.priceValue = activity.parsePrice(phase.getFormattedPrice().replaceAll("[^0-9.,]", ""));
                activity.formattedPrice = String.format(Locale.getDefault(), "%.2f", activity.priceValue / 12);
            } else {
                activity.shortTermDetails = details;
                activity.productId = phase.getFormattedPrice();
            }
        }
        activity.runOnUiThread(() -> {
            if (activity.productId != null) {
                activity.monthlyPriceText.setText(activity.productId);
            }
            if (activity.selectedProductId != null) {
                activity.yearlyPriceText.setText(activity.selectedProductId);
                activity.detailLabelText.setText(activity.formattedPrice + " " + activity.formattedCurrency);
            }
            activity.loadingProgress.setVisibility(View.GONE);
        });
    }

    /** MainActivity: location settings allow updates, so they start. */
    @Override
    public final void onSuccess(LocationSettingsResponse response) {
        MainActivity activity = (MainActivity) a;
        activity.mFusedLocationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback,
                Looper.getMainLooper());
    }
}
