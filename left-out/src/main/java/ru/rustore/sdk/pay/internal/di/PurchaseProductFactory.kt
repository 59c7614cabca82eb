/*
 * Builds a purchase application mapper over the purchase data source and storage when kind is 0,
 * and a product data repository over the type and product mappers for any other kind.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.application.data.PurchaseApplicationMapper
import ru.rustore.sdk.pay.internal.product.data.ProductDataRepository

class PurchaseProductFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Argument order matters because the arguments are positional: the data source comes
            // first, then the storage.
            0 ->
                PurchaseApplicationMapper(
                    container.applicationPurchaseDataSource.value,
                    container.applicationPurchaseStorage.value
                )

            else ->
                ProductDataRepository(
                    container.productTypeMapper.value,
                    container.productMapper.value
                )
        }
}
