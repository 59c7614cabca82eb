/*
 * Returns the anonymous session the manager's holder currently has, or null if none is set.
 */
package ru.rustore.sdk.pay.internal.network.session

internal class LoadCachedAnonymousSession(
    private val owner: SessionManager
) : () -> Session.Anonymous? {

    override operator fun invoke(
    ) = owner.anonymousSessionHolder.get()
}
