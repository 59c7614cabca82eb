/*
 * Acts as a no-argument factory that builds, by kind, a ProductCatalogRepository, a
 * PurchaseAnalytics or a ProductHttpClient from the PayDependencies owner. Kind 0 joins the
 * catalog remote source with its mapper. Kind 1 passes seven dependencies plus the context to the
 * analytics. Every other kind builds the HTTP client from the connection checker, the install
 * identifier holder and the context module.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.analytics.PurchaseAnalytics
import ru.rustore.sdk.pay.internal.product.data.ProductCatalogRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductHttpClient

/** Creates, depending on [kind], the product catalog repository, the purchase analytics or the product HTTP client. */
class ProductDataFactory3(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ProductCatalogRepository(owner.productCatalogRemoteDataSource.value, owner.productCatalogMapper.value)
            1 -> {
                val payDependencies = owner
                // Kind 1 reads no PayDiContainer members, so it works with any PayDependencies
                // owner.
                PurchaseAnalytics(
                    payDependencies.sandboxModeUseCase.value,
                    payDependencies.activePurchaseUseCase.value,
                    payDependencies.appVersionNameRepository.value,
                    payDependencies.sdkInfoRepository.value,
                    payDependencies.operationIdRepository.value,
                    payDependencies.analyticsSender.value,
                    payDependencies.userRepository.value,
                    payDependencies.context,
                )
            }
            else -> {
                val payDependencies = owner
                // contextModule exists only on PayDiContainer, so this branch throws
                // ClassCastException when owner is only a PayDependencies.
                ProductHttpClient(
                    payDependencies.connectionChecker.value,
                    payDependencies.installIdentifierHolder.value,
                    (payDependencies as PayDiContainer).contextModule.value,
                )
            }
        }
    }
}
