package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseInteractor

/**
 * Builds one of three payment objects, chosen by kind: an extras repository when kind is 0, a card
 * repository when it is 1, and an application purchase interactor for any other kind.
 */
class PaymentExtrasFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // The extras repository takes its coupon mapping, payment-method mapper and logger
            // from the container by name.
            0 ->
                PaymentExtrasRepository(
                    couponMapping = container.couponMapping.value,
                    paymentMethodDataMapper = container.paymentMethodDataMapper.value,
                    logger = container.logger.value
                )

            // The card repository is built over the container's card data source alone.
            1 ->
                CardRepository(
                    container.cardDataSource.value
                )

            else ->
                ApplicationPurchaseInteractor(
                    container.purchaseApplicationRepository.value
                )
        }
}
