/*
 * Builds a fresh ActivePurchaseMapper on every invocation, taking no dependencies.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseMapper

object ActivePurchaseDataFactory2 : () -> Any {

    override fun invoke(): Any {
        return ActivePurchaseMapper()
    }
}
