/*
 * Returns a new UserStore on every call, taking nothing from the container.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.user.data.UserStore

internal object UserDataProvider : Function0<Any?> {
    override fun invoke(): Any? = UserStore()
}
