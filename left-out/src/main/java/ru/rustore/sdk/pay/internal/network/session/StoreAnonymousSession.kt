/*
 * Saves an anonymous session into the manager's holder and returns the same session unchanged.
 */
package ru.rustore.sdk.pay.internal.network.session

internal class StoreAnonymousSession(
    private val owner: SessionManager
) : (Session.Anonymous) -> Session.Anonymous {

    override fun invoke(
        session: Session.Anonymous
    ) = session.also {
        owner.anonymousSessionHolder.set(it)
    }
}
