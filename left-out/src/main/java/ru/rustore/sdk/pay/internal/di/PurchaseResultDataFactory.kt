/*
 * Each invoke builds a separate PurchaseResultStorage; callers that need one storage must keep the
 * first result, and INSTANCE shares the factory.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultStorage

/** Creates the purchase result storage. */
class PurchaseResultDataFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = PurchaseResultDataFactory()
    }

    override fun invoke(): Any {
        return PurchaseResultStorage()
    }
}
