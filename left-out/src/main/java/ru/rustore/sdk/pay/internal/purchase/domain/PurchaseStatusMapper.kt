/*
 * Exposes PurchaseStatusPoller.mapStatus as a plain function value; each result comes wholly from
 * the poller's mapping.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.PurchaseStatus

internal class PurchaseStatusMapper(
    private val service: PurchaseStatusPoller
) : Function1<PurchaseStatus, PurchaseStatusResult> {
    override fun invoke(status: PurchaseStatus): PurchaseStatusResult =
        service.mapStatus(status)
}
