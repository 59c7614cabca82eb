/*
 * Returns a new CardMapper on each call; INSTANCE is exposed to Java as a static field.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.method.card.data.CardMapper

/** Creates the card mapper. */
class CardDataFactory2 : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = CardDataFactory2()
    }

    override fun invoke(): Any {
        return CardMapper()
    }
}
