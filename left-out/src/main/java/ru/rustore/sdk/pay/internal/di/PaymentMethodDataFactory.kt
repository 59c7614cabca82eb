/*
 * Hands out a new PaymentMethodMapper on every invoke, while callers reuse the single factory held
 * in INSTANCE.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper

/** Creates the payment method mapper. */
class PaymentMethodDataFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = PaymentMethodDataFactory()
    }

    override fun invoke(): Any {
        return PaymentMethodMapper()
    }
}
