/*
 * Records the chosen payment type by writing it straight into the repository's storage.
 */
package ru.rustore.sdk.pay.internal.payment.type.domain

import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeRepository

internal class SetPaymentTypeUseCase(
    private val repository: PaymentTypeRepository
) {

    /**
     * No check or lock is applied; the previous value is replaced, and passing Empty stores the
     * empty case.
     */
    fun setPaymentType(paymentType: PaymentType) {
        repository.storage.paymentType = paymentType
    }
}
