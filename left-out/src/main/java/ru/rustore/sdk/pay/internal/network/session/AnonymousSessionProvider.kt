/*
 * Supplies the same anonymous session on every call, as a single's source.
 */
package ru.rustore.sdk.pay.internal.network.session

internal class AnonymousSessionProvider(
    private val session: Session.Anonymous
) : () -> Session.Anonymous {

    override operator fun invoke() = session
}
