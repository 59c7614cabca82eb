/*
 * Builds purchase analytics when kind is 0, and a purchase status poller for any other kind.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.analytics.PurchaseAnalytics
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusPoller

class PurchaseAnalyticsFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    /**
     * The poller takes a time provider, the set of status mappers and the active purchase store,
     * so it depends on three container entries.
     */
    override fun invoke(): Any =
        when (kind) {
            // The sink and sender are the same pair that coupon analytics receives.
            0 ->
                PurchaseAnalytics(
                    sink = container.analyticsSink.value,
                    analyticsSender = container.analyticsSender.value
                )

            else ->
                PurchaseStatusPoller(
                    timeProvider = container.timeProvider.value,
                    purchaseStatusMappers = container.purchaseStatusMappers.value,
                    activePurchaseStore = container.activePurchaseStore.value
                )
        }
}
