/*
 * Returns a new ApplicationPurchaseStorage on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseStorage

object PurchaseDataFactory : () -> Any {
    override fun invoke(): Any =
        ApplicationPurchaseStorage()
}
