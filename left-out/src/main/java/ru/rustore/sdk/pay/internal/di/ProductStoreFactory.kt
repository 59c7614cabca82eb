/*
 * Returns a new ProductPurchaseStatusMapper on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseStatusMapper

object ProductStoreFactory : () -> Any {
    override fun invoke(): Any =
        ProductPurchaseStatusMapper()
}
