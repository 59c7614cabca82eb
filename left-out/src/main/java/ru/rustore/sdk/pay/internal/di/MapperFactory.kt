/*
 * Creates a new PurchaseUiMapper on each call; it takes no constructor arguments.
 */
package ru.rustore.sdk.pay.internal.di

internal object MapperFactory : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return ru.rustore.sdk.pay.internal.presentation.mapper.PurchaseUiMapper()
    }
}
