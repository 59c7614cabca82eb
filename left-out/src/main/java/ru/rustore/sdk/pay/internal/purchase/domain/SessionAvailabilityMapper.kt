/*
 * Judges purchase availability from a session: Available when its payToken has any characters,
 * otherwise Unavailable with EmptyPaymentTokenException.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal object SessionAvailabilityMapper : Function1<Session, PurchaseAvailabilityResult> {
    override fun invoke(
        session: Session
    ): PurchaseAvailabilityResult =
        if (session.payToken.isNotEmpty())
            PurchaseAvailabilityResult.Available
        else
            PurchaseAvailabilityResult.Unavailable(RuStorePaymentException.EmptyPaymentTokenException())
}
