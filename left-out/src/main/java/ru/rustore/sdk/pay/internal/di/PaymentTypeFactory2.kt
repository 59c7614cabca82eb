package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.payment.type.domain.GetPaymentTypeUseCase

/** Creates, depending on [kind], the payment type use case or the coupon deserializer. */
class PaymentTypeFactory2(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 gives the use case. Any other kind, not only 1, gives the coupon deserializer.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> GetPaymentTypeUseCase(owner.paymentTypeRepository.value)
            else -> CouponDeserializer(owner.couponItemDeserializer.value)
        }
    }
}
