/*
 * Returns a new PublicKeyDtoMapper on every invocation, built without dependencies.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDtoMapper

object PublicKeyRepositoryFactory : () -> Any {

    override fun invoke(): Any {
        return PublicKeyDtoMapper()
    }
}
