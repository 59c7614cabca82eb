/*
 * Records a session of any kind in the manager's session holder and returns it unchanged.
 */
package ru.rustore.sdk.pay.internal.network.session

internal class StoreSession(private val owner: SessionManager) : (Session) -> Session {

    override operator fun invoke(
        session: Session
    ) = session.also {
        owner.sessionHolder.set(it)
    }
}
