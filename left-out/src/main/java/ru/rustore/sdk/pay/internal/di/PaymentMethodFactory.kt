/*
 * Returns a new PaymentMethodMapper on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper

object PaymentMethodFactory : () -> Any {
    override fun invoke(): Any =
        PaymentMethodMapper()
}
