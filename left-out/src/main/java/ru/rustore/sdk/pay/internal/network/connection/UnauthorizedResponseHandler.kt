/*
 * Checks each response. A 401 starts a session refresh under the session manager's lock, and
 * SessionResultMapper turns the result into either a cache reset or a rerun of the request. Any
 * other code is wrapped in a single built from the response.
 */
package ru.rustore.sdk.pay.internal.network.connection

import java.net.HttpURLConnection
import ru.rustore.sdk.pay.internal.di.AnalyticsFactory
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.SingleFromSource

internal class UnauthorizedResponseHandler(
    private val connection: NetworkConnection,
    private val callback: NetworkCallback
) : (NetworkRequestResult) -> Any? {

    // A 401 response refreshes the session before the request is handled again
    override fun invoke(response: NetworkRequestResult): Any? =
        response.responseCode.takeIf { it == HttpURLConnection.HTTP_UNAUTHORIZED }
            ?.run {
                val sessionManager = connection.sessionManager
                MappedSingle(
                    sessionManager.withLock(AnalyticsFactory(sessionManager, 2)),
                    SessionResultMapper(
                        connection = connection,
                        response = response,
                        retryConnection = connection,
                        callback = callback
                    )
                )
            }
            ?: SingleFromSource(ru.ok.tracer.lite.crash.report.e(response, 2))
}
