/*
 * Returns a new CardDataProvider on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.method.card.data.CardDataProvider

object CardDataFactory : () -> Any {
    override fun invoke(): Any =
        CardDataProvider()
}
