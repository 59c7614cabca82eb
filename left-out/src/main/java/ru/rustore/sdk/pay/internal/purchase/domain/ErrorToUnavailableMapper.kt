/*
 * Wraps any Throwable as PurchaseAvailabilityResult.Unavailable carrying it, turning a failed
 * availability check into an ordinary result value.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult

internal object ErrorToUnavailableMapper : Function1<Throwable, PurchaseAvailabilityResult> {
    override fun invoke(
        throwable: Throwable
    ): PurchaseAvailabilityResult =
        PurchaseAvailabilityResult.Unavailable(throwable)
}
