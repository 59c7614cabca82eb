/*
 * Pairs a ProductHttpClient with a ProductDeserializer as public properties, without logic.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

internal class ProductHttpSource(
    val httpClient: ProductHttpClient,
    val deserializer: ProductDeserializer
)
