/*
 * Swallows any Throwable it receives, so errors passed to it vanish without logging or rethrow.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal object IgnoreErrorFunction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // do nothing
    }
}
