/*
 * Returns a new ProductDescriptorMapper on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.product.data.ProductDescriptorMapper

object ProductDescriptorFactory : () -> Any {
    override fun invoke(): Any =
        ProductDescriptorMapper()
}
