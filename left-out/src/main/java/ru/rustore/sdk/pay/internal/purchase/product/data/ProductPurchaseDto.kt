/*
 * Immutable record of one product purchase; status, purchase time and types stay raw strings, and
 * only orderId and developerPayload may be null.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.sandbox.data.SandboxMetaInfo

internal data class ProductPurchaseDto(
    val purchaseId: String,
    val invoiceId: String,
    val orderId: String?,
    val amountLabel: String,
    val amount: Int,
    val purchaseStatus: String,
    val purchaseTime: String,
    val productType: String,
    val purchaseType: String,
    val developerPayload: String?,
    val quantity: Int,
    val productInfo: ProductInfoDto,
    val metaInfoDto: SandboxMetaInfo
)
