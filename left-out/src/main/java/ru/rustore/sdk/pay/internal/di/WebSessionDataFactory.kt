/*
 * Returns a new WebSessionStorage on every invoke, so keeping a single session storage is up to
 * the caller that holds the result.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.session.web.WebSessionStorage

/** Creates the web session storage. */
class WebSessionDataFactory : () -> Any {

    companion object {
        @JvmField
        val INSTANCE = WebSessionDataFactory()
    }

    override fun invoke(): Any {
        return WebSessionStorage()
    }
}
