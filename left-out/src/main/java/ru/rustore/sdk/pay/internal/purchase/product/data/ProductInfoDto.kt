/*
 * Product details as data; subscriptionTariffs is nullable, unlike the other fields.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

internal data class ProductInfoDto(
    val id: String,
    val title: String,
    val imageUrl: String,
    val subscriptionTariffs: List<SubscriptionTariff>?
)
