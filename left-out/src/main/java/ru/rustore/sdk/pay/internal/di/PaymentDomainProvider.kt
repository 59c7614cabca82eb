/*
 * Creates payment use cases from container entries. Kind 0 yields an SbpPaymentUseCase wired to
 * the payment, URL and active-purchase repositories plus the logger. Any other kind yields a
 * PurchaseResultUseCase over the purchase result repository.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentUseCase
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResultUseCase
import ru.rustore.sdk.pay.internal.url.data.UrlRepository

internal class PaymentDomainProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    /**
     * Each call constructs a fresh object. Entries are read from the container at call time and
     * cast, so a mismatched entry throws ClassCastException here.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> SbpPaymentUseCase(
            container.paymentRepository.value as PaymentRepository,
            container.urlRepository.value as UrlRepository,
            container.activePurchaseRepository.value as ActivePurchaseRepository,
            container.logger.value as Logger
        )
        else -> PurchaseResultUseCase(
            container.purchaseResultRepository.value as PurchaseResultRepository
        )
    }
}
