/*
 * Builds a payment storage, an HTTP client or a bank data repository, chosen by kind, from
 * dependencies held in the shared container; every kind other than 0 and 1 falls through to the
 * bank repository.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.bank.data.BankDataRepository
import ru.rustore.sdk.pay.internal.payment.data.PaymentStorage
import ru.rustore.sdk.pay.internal.purchase.data.HttpClient

class PaymentDataFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Named arguments bind the purchase-type mapper and logger by name rather than by
            // position.
            0 ->
                PaymentStorage(
                    purchaseTypeMapper = container.purchaseTypeMapper.value,
                    logger = container.logger.value
                )

            // The HTTP client gets only the connection checker, the same dependency that the
            // coupon API and the purchase data source receive.
            1 ->
                HttpClient(
                    container.connectionChecker.value
                )

            else ->
                BankDataRepository(
                    container.bankDataSource.value,
                    kotlin.jvm.internal.c()
                )
        }
}
