/*
 * Returns a new PublicKeyDataSource on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDataSource

object PublicKeyFactory2 : () -> Any {
    override fun invoke(): Any =
        PublicKeyDataSource()
}
