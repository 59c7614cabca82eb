/*
 * Reduces any PurchaseStatus to Completed or Pending: four listed constants mean Completed, and
 * everything else means Pending.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

internal class PurchaseStatusResultMapper : Function1<PurchaseStatus, PurchaseStatusResult> {
    override fun invoke(status: PurchaseStatus): PurchaseStatusResult =
        when (status) {
            // Matched by equality: for example ProductPurchaseStatus.PAID gives Completed, while
            // any constant not listed here, of any status type, falls to Pending.
            ApplicationPurchaseStatus.CONFIRMED,
            ProductPurchaseStatus.CONFIRMED,
            ProductPurchaseStatus.PAID,
            SubscriptionPurchaseStatus.ACTIVE -> PurchaseStatusResult.Completed
            else -> PurchaseStatusResult.Pending
        }
}
