/*
 * Predicate that rejects every throwable, so no error passes it.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

internal object ErrorAlwaysFalseFilter : (Throwable) -> Boolean {

    override fun invoke(
        it: Throwable,
    ): Boolean {
        return false
    }
}
