/*
 * Builds the PurchaseController when caseIndex is 0 and a ProductPurchaseUseCase over the product
 * repository for any other index. The controller branch reads fourteen dependency values from
 * PayDependencies, casts each to its concrete type, then passes them to the constructor in a fixed
 * order that differs slightly from the reading order. Because every cast happens before
 * construction, a wrong binding throws ClassCastException and no controller is created.
 */
package ru.rustore.sdk.pay.internal.di

internal class PurchaseDomainFactory(
    private val source: PayDependencies,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return if (caseIndex == 0) {
            val purchaseDomainRepository = source.purchaseDomainRepository.value as ru.rustore.sdk.pay.internal.purchase.domain.PurchaseDomainRepository
            val purchaseDomainService = source.purchaseDomainService.value as ru.rustore.sdk.pay.internal.purchase.domain.PurchaseDomainService
            val purchaseSessionHolder = source.purchaseSessionHolder.value as ru.rustore.sdk.pay.internal.purchase.domain.PurchaseSessionHolder
            val productDomainRepository = source.productDomainRepository.value as ru.rustore.sdk.pay.internal.purchase.product.domain.ProductDomainRepository
            val productDomainUseCase = source.productDomainUseCase.value as ru.rustore.sdk.pay.internal.purchase.product.domain.ProductDomainUseCase
            val setActivePurchaseUseCase = source.setActivePurchaseUseCase.value as ru.rustore.sdk.pay.internal.purchase.active.domain.SetActivePurchaseUseCase
            val purchaseResultUseCase = source.purchaseResultUseCase.value as ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase
            val operationIdUseCase = source.operationIdUseCase.value as ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase
            val userStore = source.userStore.value as ru.rustore.sdk.pay.internal.user.data.UserStore
            val securityStore = source.securityStore.value as ru.rustore.sdk.pay.internal.security.data.SecurityStore
            // The navigationRouter binding is cast to PayActivityNavigator, so it must hold that
            // type rather than one of the router classes built elsewhere.
            val navigationRouter = source.navigationRouter.value as ru.rustore.sdk.pay.internal.presentation.navigation.PayActivityNavigator
            val analyticsTracker = source.analyticsTracker.value as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTracker
            // Read after navigation and analytics but passed before them, so the constructor
            // receives themeRepository as its eleventh argument.
            val themeRepository = source.themeRepository.value as ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
            val logger = source.logger.value as ru.rustore.sdk.pay.internal.logging.Logger
            // PublicKeyFactory casts the internalDependencies binding to PurchaseController, so
            // that binding must hold the controller built here; a change to these parameters must
            // be mirrored both in this list and in the reads above.
            ru.rustore.sdk.pay.internal.PurchaseController(
                purchaseDomainRepository,
                purchaseDomainService,
                purchaseSessionHolder,
                productDomainRepository,
                productDomainUseCase,
                setActivePurchaseUseCase,
                purchaseResultUseCase,
                operationIdUseCase,
                userStore,
                securityStore,
                themeRepository,
                navigationRouter,
                analyticsTracker,
                logger
            )
        } else {
            // Any nonzero index reaches this branch, which needs only the product repository.
            ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase(
                source.productRepository.value as ru.rustore.sdk.pay.internal.purchase.product.data.ProductRepository
            )
        }
    }
}
