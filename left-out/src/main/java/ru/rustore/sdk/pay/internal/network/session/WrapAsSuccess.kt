/*
 * Wraps a resolved session in SessionManager.State.Loaded, the state that ExtractSession unpacks.
 */
package ru.rustore.sdk.pay.internal.network.session

internal object WrapAsSuccess : (Session) -> SessionManager.State.Loaded {

    override fun invoke(
        session: Session
    ) = SessionManager.State.Loaded(session)
}
