/*
 * Each call returns a new ProductResponseMapper, constructed with no arguments.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.product.data.ProductResponseMapper

object ProductDataFactory2 : () -> Any {

    override fun invoke(): Any {
        return ProductResponseMapper()
    }
}
