/*
 * Creates a new SessionHolder on every call, taking no inputs.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.session.SessionHolder

object SessionFactory2 : () -> Any {

    override fun invoke(): Any {
        return SessionHolder()
    }
}
