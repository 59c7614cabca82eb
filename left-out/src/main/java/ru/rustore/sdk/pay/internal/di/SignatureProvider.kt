/*
 * Builds by kind either a RequestSigner from the key store, signature algorithm and logger (0),
 * or, for any other kind, a ProductDataRepository.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.connection.ConnectionConfig
import ru.rustore.sdk.pay.internal.network.signature.RequestSigner
import ru.rustore.sdk.pay.internal.network.signature.SignatureAlgorithm
import ru.rustore.sdk.pay.internal.network.signature.SignatureKeyStore
import ru.rustore.sdk.pay.internal.product.data.ProductDataRepository
import kotlinx.coroutines.internal.w

internal class SignatureProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    /**
     * In the ProductDataRepository branch, consoleApplicationId is passed directly with no cast.
     * Its third argument comes from w() rather than from the container.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> RequestSigner(
            container.signatureKeyStore.value as SignatureKeyStore,
            container.signatureAlgorithm.value as SignatureAlgorithm,
            container.logger.value as Logger
        )
        else -> ProductDataRepository(
            container.consoleApplicationId,
            container.connectionConfig.value as ConnectionConfig,
            w()
        )
    }
}
