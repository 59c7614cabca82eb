/*
 * Builds card-payment and payment-extras objects by caseIndex, or disposes a Disposable. Index 0
 * builds a CardPaymentInteractor, 1 a CardPaymentViewModel and 2 a PaymentExtrasRepository, each
 * from dependency values read off a PayDependencies source and cast to concrete types. Any other
 * index treats source as a Ref.ObjectRef whose element is a nullable Disposable and disposes it,
 * doing nothing when the element is null.
 */
package ru.rustore.sdk.pay.internal.di

internal class PaymentFactory(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                val dependencies = source as PayDependencies
                // Values are resolved into locals first, so every cast runs before the interactor
                // is constructed and a bad binding throws before any object exists.
                val paymentRepository = dependencies.paymentRepository.value as ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
                val cardApi = dependencies.cardApi.value as ru.rustore.sdk.pay.internal.payment.method.card.data.CardApi
                val cardRepository = dependencies.cardRepository.value as ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository
                val activePurchaseRepository = dependencies.activePurchaseRepository.value as ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseRepository
                val themeRepository = dependencies.themeRepository.value as ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
                val logger = dependencies.logger.value as ru.rustore.sdk.pay.internal.logging.Logger
                // The logger, read last, is passed first and themeRepository last; the constructor
                // receives the six values in this order, not the order they were read.
                ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor(
                    logger,
                    paymentRepository,
                    cardRepository,
                    cardApi,
                    activePurchaseRepository,
                    themeRepository
                )
            }

            1 -> {
                val dependencies = source as PayDependencies
                // Unlike index 0, the values are read inline; the
                // applicationPurchaseRepositoryHolder binding is cast to
                // ApplicationPurchaseUseCase and purchaseStatusRepositoryHolder to
                // PurchaseStatusUseCase, so those bindings must hold the use case types.
                ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentViewModel(
                    dependencies.cardApi.value as ru.rustore.sdk.pay.internal.payment.method.card.data.CardApi,
                    dependencies.cardRepository.value as ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository,
                    dependencies.activePurchaseUseCase.value as ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase,
                    dependencies.applicationPurchaseRepositoryHolder.value as ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseUseCase,
                    dependencies.productUseCase.value as ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase,
                    dependencies.purchaseStatusRepositoryHolder.value as ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusUseCase,
                    dependencies.purchaseRouter.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter,
                    dependencies.analyticsDependencies.value as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsDependencies,
                    dependencies.analyticsSink.value as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSink,
                    dependencies.logger.value as ru.rustore.sdk.pay.internal.logging.Logger
                )
            }

            2 -> {
                val dependencies = source as PayDependencies
                val paymentMethodRepository = dependencies.paymentMethodRepository.value as ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodRepository
                val couponDeserializer = dependencies.couponDeserializer.value as ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
                // The coupon deserializer is passed first and the payment method repository
                // second, the reverse of the order they were read.
                ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository(
                    couponDeserializer,
                    paymentMethodRepository
                )
            }

            else -> {
                ((source as kotlin.jvm.internal.Ref.ObjectRef<*>).element as ru.rustore.sdk.reactive.core.Disposable?)?.dispose()
                // Unit is returned because the safe call above can evaluate to null, while invoke
                // must return a non-null Any.
                Unit
            }
        }
    }
}
