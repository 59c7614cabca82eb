/*
 * Groups a purchase id, invoice id, status and purchase type with the ApplicationInfo for that
 * purchase, as one Serializable data value that copy can change one field at a time.
 */
package ru.rustore.sdk.pay.internal.purchase.application.domain

import java.io.Serializable

import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

internal data class ApplicationPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val status: ApplicationPurchaseStatus,
    val purchaseType: PurchaseType,
    val applicationInfo: ApplicationInfo,
) : Serializable
