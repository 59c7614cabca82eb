package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRemoteDataSource

/** Creates, depending on [kind], the payment extras repository, the purchase remote data source or the payment extras remote data source. */
class ExtrasFactory(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    /**
     * Any kind except 0 and 1 yields the payment extras remote data source, so an unexpected kind
     * builds it rather than failing.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> PaymentExtrasRepository(owner.paymentExtrasRemoteDataSource.value, owner.paymentExtrasCache.value)
            // Single-purchase and purchase-list deserializers are passed in that order.
            1 -> PurchaseRemoteDataSource(
                owner.httpClient.value,
                owner.purchaseDtoDeserializer.value,
                owner.purchaseListDtoDeserializer.value,
            )
            else -> PaymentExtrasRemoteDataSource(owner.paymentExtrasApi.value, owner.paymentExtrasDeserializer.value)
        }
    }
}
