/*
 * Holds a subscription's expiration date and period, both as strings.
 */
package ru.rustore.sdk.pay.internal.purchase.data

internal data class SubscriptionPurchaseInfoDto(val expirationDate: String, val period: String)
