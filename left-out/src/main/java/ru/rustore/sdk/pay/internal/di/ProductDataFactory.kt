/*
 * Returns a new ProductDataSource on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataSource

object ProductDataFactory : () -> Any {
    override fun invoke(): Any =
        ProductDataSource()
}
