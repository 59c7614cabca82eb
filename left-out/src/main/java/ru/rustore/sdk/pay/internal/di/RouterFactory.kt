/*
 * Builds a MainRouter over the shared navigation controller when caseIndex is 0, otherwise a
 * CouponRepository backed by the coupon cache.
 */
package ru.rustore.sdk.pay.internal.di

internal class RouterFactory(
    private val source: PayDependencies,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return if (caseIndex == 0) {
            ru.rustore.sdk.pay.internal.presentation.navigation.router.MainRouter(
                source.navigationController.value as ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
            )
        } else {
            // Any nonzero index, negatives included, reaches this branch.
            ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository(
                source.couponCache.value as ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
            )
        }
    }
}
