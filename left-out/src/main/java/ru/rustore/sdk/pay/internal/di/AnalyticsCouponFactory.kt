/*
 * Builds one of three objects, chosen by kind, from dependencies read out of the shared
 * PayDependencies container: coupon analytics for 0, a product interactor for 1, and a coupon API
 * for any other kind.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.network.CouponApi
import ru.rustore.sdk.pay.internal.presentation.analytics.CouponAnalytics
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductInteractor

class AnalyticsCouponFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    /**
     * Each call builds a new object, so any sharing between results comes only from the
     * container's values.
     */
    override fun invoke(): Any =
        when (kind) {
            0 ->
                CouponAnalytics(
                    container.analyticsSink.value,
                    container.analyticsSender.value,
                )

            1 -> {
                // The repository and logger are resolved, but the interactor is created without them
                container.productRepository.value
                container.logger.value
                ProductInteractor()
            }

            else ->
                CouponApi(
                    container.connectionChecker.value
                )
        }
}
