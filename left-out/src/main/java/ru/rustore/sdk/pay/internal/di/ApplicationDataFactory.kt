/*
 * Returns a freshly constructed ApplicationPurchaseStatusMapper on each invocation, with no
 * dependencies supplied.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseStatusMapper

object ApplicationDataFactory : () -> Any {

    override fun invoke(): Any {
        return ApplicationPurchaseStatusMapper()
    }
}
