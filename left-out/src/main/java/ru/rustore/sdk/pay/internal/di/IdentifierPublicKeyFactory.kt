/*
 * Acts as a no-argument factory that builds, by kind, an InstallIdentifierHolder, a
 * NetworkPublicKeyDataSource or a PurchaseInteractor from the PayDependencies owner. Kind 0
 * creates the shared InstallIdentifierDi under a class lock, stores it in instance and wraps its
 * identifier provider. Because of the one-time rule, a second kind 0 call in the same process
 * throws instead of returning.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.install.identifier.internal.di.InstallIdentifierDi
import ru.rustore.sdk.install.identifier.model.InstallIdentifierException
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.product.data.InstallIdentifierHolder

/** Creates, depending on [kind], the install identifier holder, the public key data source or the purchase interactor. */
class IdentifierPublicKeyFactory(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val applicationContext = owner.context
                InstallIdentifierDi.Initializer()
                // The install identifier component may be initialized only once.
                val installIdentifierDi = synchronized(InstallIdentifierDi.Initializer::class.java) {
                    if (InstallIdentifierDi.instance != null) {
                        // Once instance is set by any earlier initialization, AlreadyInitialized
                        // propagates out of invoke and no holder is created.
                        throw InstallIdentifierException.AlreadyInitialized()
                    }
                    val created = InstallIdentifierDi(applicationContext)
                    InstallIdentifierDi.instance = created
                    created
                }
                InstallIdentifierHolder(installIdentifierDi.installIdentifierProvider.value)
            }
            // Kind 1 combines the public key HTTP client with its cache.
            1 -> NetworkPublicKeyDataSource(owner.publicKeyHttpClient.value, owner.publicKeyCache.value)
            else -> {
                owner.purchaseRepository.value
                PurchaseInteractor()
            }
        }
    }
}
