/*
 * Builds a new ActivePurchaseRepository on each call, with no dependencies needed.
 */
package ru.rustore.sdk.pay.internal.di

internal object ActivePurchaseDataFactory : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseRepository()
    }
}
