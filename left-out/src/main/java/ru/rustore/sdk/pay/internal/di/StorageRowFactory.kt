package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.metrics.internal.MetricsEventUuid
import ru.rustore.sdk.pay.internal.bank.domain.GetBanksUseCase
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseSessionHolder
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductRepository

/**
 * Creates, depending on [kind], the purchase session holder, the banks use case, the product repository
 * or the log message for a new metrics storage row.
 */
class StorageRowFactory(
    val owner: Any,
    val kind: Int,
) : () -> Any {
    /**
     * The owner type depends on kind: PayDiContainer for 0, PayDependencies for 1 and 2,
     * MetricsEventUuid for any other.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> PurchaseSessionHolder((owner as PayDiContainer).repositoryModule.value)
            1 -> GetBanksUseCase((owner as PayDependencies).bankRepository.value)
            2 -> {
                val payDependencies = owner as PayDependencies
                ProductRepository(
                    payDependencies.productHttpSource.value,
                    payDependencies.productPurchaseCachedDataSource.value,
                    payDependencies.productPurchaseMapper.value,
                    payDependencies.productPurchaseErrorMapper.value,
                )
            }
            else -> "Create row in storage " + ("MetricsEventUuid(value=" + (owner as MetricsEventUuid).value + ")")
        }
    }
}
