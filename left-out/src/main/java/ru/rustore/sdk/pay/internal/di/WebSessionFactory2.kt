package ru.rustore.sdk.pay.internal.di

import android.content.Context
import ru.rustore.sdk.metrics.internal.MetricsInfoProvider
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionProvider
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionHandler
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository

/** Creates, depending on [kind], the web session handler, the product purchase repository or the authorized session provider. */
class WebSessionFactory2(
    val owner: Any,
    val kind: Int,
) : () -> Any {
    /**
     * Every kind other than 0 and 1 expects owner to be a Context rather than PayDependencies.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> WebSessionHandler((owner as PayDependencies).logger.value)
            1 -> {
                val payDependencies = owner as PayDependencies
                // The data sources and mappers are resolved before the repository is created.
                payDependencies.productPurchaseNetworkDataSource.value
                payDependencies.productPurchaseCachedDataSource.value
                payDependencies.productPurchaseMapper.value
                payDependencies.productPurchaseErrorMapper.value
                ProductPurchaseRepository()
            }
            else -> {
                val context = owner as Context
                // The metrics info provider is built from the same context as the session
                // provider.
                AuthorizedSessionProvider(context, MetricsInfoProvider(context))
            }
        }
    }
}
