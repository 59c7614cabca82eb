/*
 * Holds a PaymentTypeRepository privately and declares no members that read it.
 */
package ru.rustore.sdk.pay.internal.payment.type.domain

import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeRepository

internal class GetPaymentTypeUseCase(
    private val repository: PaymentTypeRepository
)
