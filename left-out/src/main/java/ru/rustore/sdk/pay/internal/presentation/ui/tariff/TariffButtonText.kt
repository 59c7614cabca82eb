/*
 * Chooses the purchase button label for a tariff price state by formatting a string resource with
 * that state's price.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.tariff

import android.content.res.Resources
import ru.rustore.sdk.pay.internal.presentation.tariff.TariffPriceState

// Paid tariffs share one button label template, the free tariff has its own.
internal fun TariffPriceState.getPurchaseButtonText(
    resources: Resources
): String {
    // The when must cover every TariffPriceState subtype, so a new subtype needs its own branch
    // here; the free branch also passes price as a format argument.
    return when (this) {
        is TariffPriceState.SubscriptionPriceState -> resources.getString(
            2131952363,
            price
        )

        is TariffPriceState.OneTimePriceState -> resources.getString(
            2131952363,
            price
        )

        is TariffPriceState.FreePriceState -> resources.getString(
            2131952370,
            price
        )
    }
}
