/*
 * Creates purchase and coupon holders by kind. Kind 0 gives an ActivePurchaseStore using the
 * active purchase mapper, and kind 1 a CouponMapperHolder around the coupon mapping. Anything else
 * gives an ApplicationPurchaseRepositoryHolder over the application purchase repository.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapperHolder
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapping
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseMapper
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseStore
import ru.rustore.sdk.pay.internal.purchase.application.data.PurchaseApplicationRepository
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseRepositoryHolder

internal class PurchaseProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> ActivePurchaseStore(
            container.activePurchaseMapper.value as ActivePurchaseMapper
        )
        // Only kind 1 reaches this branch; kind 2 or any other unmatched value falls to the last
        // branch.
        1 -> CouponMapperHolder(
            container.couponMapping.value as CouponMapping
        )
        else -> ApplicationPurchaseRepositoryHolder(
            container.purchaseApplicationRepository.value as PurchaseApplicationRepository
        )
    }
}
