/*
 * Once a session is available, reruns the stored callback on the same connection with that
 * session.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.session.Session

internal class SessionContinuation(
    private val connection: NetworkConnection,
    private val callback: NetworkCallback
) : (Session) -> Any? {

    override fun invoke(session: Session): Any? =
        connection.executeRequest(callback, session)
}
