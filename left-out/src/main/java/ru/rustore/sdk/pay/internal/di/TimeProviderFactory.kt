/*
 * Returns a new TimeProvider on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.time.data.TimeProvider

object TimeProviderFactory : () -> Any {
    override fun invoke(): Any =
        TimeProvider()
}
