/*
 * Picks by kind: 0 builds a PayFacade, and any other kind builds a CouponListUseCase over the
 * container's couponLocalSource.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayFacade
import ru.rustore.sdk.pay.internal.AppController
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponListUseCase

internal class ControllerProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The appController value is read and cast but discarded. The cast throws if the
            // container holds some other type.
            container.appController.value as AppController
            PayFacade()
        }
        else -> CouponListUseCase(
            container.couponLocalSource.value as CouponLocalSource
        )
    }
}
