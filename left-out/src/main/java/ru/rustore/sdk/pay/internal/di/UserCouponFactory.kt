/*
 * Acts as a no-argument factory that builds a GetUserUseCase for kind 0, which needs owner to be a
 * PayDiContainer, and a CouponMapper for any other kind from the date-time, status and type
 * mappers.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.user.domain.GetUserUseCase

/** Creates, depending on [kind], the user use case or the coupon mapper. */
class UserCouponFactory(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> GetUserUseCase((owner as PayDiContainer).repositoryModule.value)
            else -> {
                val payDependencies = owner
                CouponMapper(
                    payDependencies.dateTimeMapper.value,
                    payDependencies.couponStatusMapper.value,
                    payDependencies.couponTypeMapper.value,
                )
            }
        }
    }
}
