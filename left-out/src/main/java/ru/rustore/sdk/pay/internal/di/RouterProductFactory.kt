package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.navigation.router.ProductRouter
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductStatusMapper

/**
 * Builds a product router over the navigation controller when kind is 0, and a product status
 * mapper over the product purchase status mapper for any other kind.
 */
class RouterProductFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 ->
                ProductRouter(
                    container.navigationController.value
                )

            else ->
                ProductStatusMapper(
                    container.productPurchaseStatusMapper.value
                )
        }
}
