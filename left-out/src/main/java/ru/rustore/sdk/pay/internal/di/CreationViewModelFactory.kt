/*
 * Returns a new PurchaseMethodsMapper on every invoke, and the JvmField INSTANCE lets Java and
 * Kotlin callers share one factory.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseMethodsMapper

/** Creates the purchase methods mapper. */
class CreationViewModelFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = CreationViewModelFactory()
    }

    override fun invoke(): Any {
        return PurchaseMethodsMapper()
    }
}
