/*
 * Returns a new ProductDeserializer per call, so callers that need one shared deserializer must
 * keep the result themselves.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDeserializer

/** Creates the product deserializer. */
class ProductDataHandlerFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = ProductDataHandlerFactory()
    }

    override fun invoke(): Any {
        return ProductDeserializer()
    }
}
