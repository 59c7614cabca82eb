/*
 * Pairs an AnalyticsEvent, stored under the name productType, with an InvoiceId; data-class
 * equality compares both.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.model.InvoiceId

internal data class CouponListAnalyticsParams(
    val productType: AnalyticsEvent,
    val invoiceId: InvoiceId,
)
