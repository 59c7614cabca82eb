/*
 * Builds payment data objects from the shared container: kind 0 gives a PaymentRepository over the
 * API and storage entries. Any other kind gives a PaymentApi wired to the request and response
 * mappers. The repository branch reads the container's paymentApi entry and casts it to
 * PaymentApi, the type the other branch constructs.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.data.PaymentApi
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.data.PaymentRequestMapper
import ru.rustore.sdk.pay.internal.payment.data.PaymentResponseMapper
import ru.rustore.sdk.pay.internal.payment.data.PaymentStorage

internal class PaymentDataProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> PaymentRepository(
            container.paymentApi.value as PaymentApi,
            container.paymentStorage.value as PaymentStorage
        )
        else -> PaymentApi(
            container.paymentRequestMapper.value as PaymentRequestMapper,
            container.paymentResponseMapper.value as PaymentResponseMapper
        )
    }
}
