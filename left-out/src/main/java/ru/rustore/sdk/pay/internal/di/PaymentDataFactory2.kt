/*
 * Returns a new PaymentResponseMapper on every call; the factory has no fields and is shared
 * through the JvmField INSTANCE.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.data.PaymentResponseMapper

/** Creates the payment response mapper. */
class PaymentDataFactory2 : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = PaymentDataFactory2()
    }

    override fun invoke(): Any {
        return PaymentResponseMapper()
    }
}
