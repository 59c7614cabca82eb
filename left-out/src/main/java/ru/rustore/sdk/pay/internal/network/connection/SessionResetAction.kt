/*
 * Clears the session, token and credentials caches of the connection's session manager, then
 * returns the original response unchanged so the caller still receives it.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class SessionResetAction(
    private val connection: NetworkConnection,
    private val response: NetworkRequestResult
) : () -> NetworkRequestResult {

    // Drops the cached session data and hands the original response back
    override fun invoke(): NetworkRequestResult {
        val sessionManager = connection.sessionManager
        sessionManager.sessionCache.reference.set(null)
        sessionManager.tokenCache.reference.set(null)
        sessionManager.credentialsCache.reference.set(null)
        return response
    }
}
