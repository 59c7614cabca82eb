/*
 * Carries a purchase id, the raw status value and the productType string that
 * PurchaseStatusDtoMapper branches on.
 */
package ru.rustore.sdk.pay.internal.purchase.data

internal data class PurchaseStatusDto(val purchaseId: String, val productType: String, val value: String)
