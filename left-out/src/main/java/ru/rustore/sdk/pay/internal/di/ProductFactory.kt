/*
 * Returns a new ProductStore on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductStore

object ProductFactory : () -> Any {
    override fun invoke(): Any =
        ProductStore()
}
