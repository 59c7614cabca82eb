/*
 * Yields a freshly built PurchaseListDtoDeserializer each time, with no constructor arguments.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.data.PurchaseListDtoDeserializer

object PurchaseRepositoryFactory : () -> Any {

    override fun invoke(): Any {
        return PurchaseListDtoDeserializer()
    }
}
