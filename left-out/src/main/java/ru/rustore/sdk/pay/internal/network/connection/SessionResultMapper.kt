/*
 * Picks the step after a session refresh by session type. A web session clears the cached session
 * data and returns the original response. An authorized or anonymous session takes the session
 * manager's lock and then reruns the request through ProfileBindingEmitter variant 0 with the
 * session obtained.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.di.SslSocketFactoryProvider
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.reactive.single.SingleFromSource
import ru.rustore.sdk.reactive.single.flatMap

internal class SessionResultMapper(
    private val connection: NetworkConnection,
    private val response: NetworkRequestResult,
    private val retryConnection: NetworkConnection,
    private val callback: NetworkCallback
) : (Session) -> Any? {

    override fun invoke(session: Session): Any? = when (session) {
        is Session.WebSession -> SingleFromSource(SessionResetAction(connection, response))
        is Session.AuthorizedSession,
        is Session.AnonymousSession -> {
            val sessionManager = connection.sessionManager
            sessionManager.withLock(SslSocketFactoryProvider(sessionManager, 2))
                .flatMap(ProfileBindingEmitter(0, retryConnection, callback))
        }
    }
}
