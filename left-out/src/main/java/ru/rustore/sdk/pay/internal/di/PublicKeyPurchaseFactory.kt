/*
 * Acts as a no-argument factory that builds, by kind, a PublicKeyHostProvider, a
 * ProductsInteractor or a PurchaseStatusMappers from the PayDependencies owner. Kind 0 needs owner
 * to be a PayDiContainer in order to reach the repository module.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.ProductsInteractor
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseHttpApi
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusMappers

/** Creates, depending on [kind], the public key host provider, the products interactor or the purchase status mappers. */
class PublicKeyPurchaseFactory(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> PublicKeyHostProvider((owner as PayDiContainer).repositoryModule.value)
            1 -> ProductsInteractor(owner.productsUseCase.value)
            else -> {
                val payDependencies = owner
                // Each call builds a new PurchaseHttpApi from the HTTP client and a new p1
                // instance, then passes it on with the three status mappers and the logger.
                PurchaseStatusMappers(
                    PurchaseHttpApi(payDependencies.httpClient.value, kotlinx.coroutines.p1()),
                    payDependencies.productPurchaseStatusMapper.value,
                    payDependencies.applicationPurchaseStatusMapper.value,
                    payDependencies.subscriptionPurchaseStatusMapper.value,
                    payDependencies.logger.value,
                )
            }
        }
    }
}
