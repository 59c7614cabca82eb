/*
 * Carries one purchase as plain strings and ints, in the form PurchaseListResponseMapper builds
 * from JSON. Only orderId, developerPayload and subscriptionInfo may be null.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.sandbox.data.SandboxMetaInfo

/**
 * The sandbox flag is wrapped in a SandboxMetaInfo, and subscriptionInfo is filled only when the
 * JSON element has a subscription object.
 */
internal data class PurchaseDto(
    val purchaseId: String,
    val productId: String,
    val invoiceId: String,
    val orderId: String?,
    val purchaseType: String,
    val productType: String,
    val description: String,
    val amountLabel: String,
    val amount: Int,
    val currency: String,
    val quantity: Int,
    val purchaseStatus: String,
    val purchaseTime: String,
    val developerPayload: String?,
    val metaInfoDto: SandboxMetaInfo,
    val subscriptionInfo: SubscriptionPurchaseInfoDto?,
)
