/*
 * Returns a new UserRepository on every call, with no container input.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.user.data.UserRepository

internal object UserProvider : Function0<Any?> {
    override fun invoke(): Any? = UserRepository()
}
