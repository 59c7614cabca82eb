/*
 * Builds a new PaymentMethodRepository with no arguments on every call; the factory has no state,
 * so sharing INSTANCE is enough.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodRepository

/** Creates the payment method repository. */
class PaymentMethodEntityFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = PaymentMethodEntityFactory()
    }

    override fun invoke(): Any {
        return PaymentMethodRepository()
    }
}
