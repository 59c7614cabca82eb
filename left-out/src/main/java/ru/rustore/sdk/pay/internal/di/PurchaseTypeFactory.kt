package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.mapper.PurchasePresentationMapper
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeMapper

/** Creates, depending on [kind], the purchase type mapper, the purchase presentation mapper or the purchase result repository. */
class PurchaseTypeFactory(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    /**
     * Kinds 0 and 1 both take the logger from owner. Any kind beyond 1 builds the result
     * repository over purchaseResultStorage.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> PurchaseTypeMapper(owner.logger.value)
            1 -> {
                val payDependencies = owner
                PurchasePresentationMapper(payDependencies.purchaseFieldMapper.value, payDependencies.logger.value)
            }
            else -> PurchaseResultRepository(owner.purchaseResultStorage.value)
        }
    }
}
