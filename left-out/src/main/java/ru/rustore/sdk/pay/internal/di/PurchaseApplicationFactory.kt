/*
 * Returns a new ApplicationPurchaseHolder on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseHolder

object PurchaseApplicationFactory : () -> Any {
    override fun invoke(): Any =
        ApplicationPurchaseHolder()
}
