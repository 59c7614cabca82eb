/*
 * Price strings ready for display; the discount is null when no coupon discount applies.
 */
package ru.rustore.sdk.pay.internal.presentation.model

internal data class PriceInfo(
    val originalPrice: String,
    val discount: String?,
    val totalPrice: String,
    val detailsVisible: Boolean,
)
