/*
 * Resolves three purchase-related objects by kind: 0 gives a CardPaymentUseCase, 1 a
 * PurchaseStatusRepositoryHolder, and any other value a ProductUseCase. Every input comes from the
 * shared PayDependencies container and is cast to the constructor's parameter type.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardApi
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentUseCase
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusRepositoryHolder
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductRepository
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductUseCase
import ru.rustore.sdk.pay.internal.theme.ThemeRepository

internal class PaymentUseCaseProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // The arguments are positional, so their order must match the CardPaymentUseCase
        // constructor. The logger and paymentRepository entries used here are also read by
        // PaymentDomainProvider.
        0 -> CardPaymentUseCase(
            container.logger.value as Logger,
            container.paymentRepository.value as PaymentRepository,
            container.cardRepository.value as CardRepository,
            container.cardApi.value as CardApi,
            container.activePurchaseRepository.value as ActivePurchaseRepository,
            container.themeRepository.value as ThemeRepository
        )
        // Only kind 1 reaches this branch; kinds 2, 5 or -1 all fall through to the ProductUseCase
        // branch below.
        1 -> PurchaseStatusRepositoryHolder(
            container.purchaseRepository.value as PurchaseRepository
        )
        else -> ProductUseCase(
            container.productRepository.value as ProductRepository
        )
    }
}
