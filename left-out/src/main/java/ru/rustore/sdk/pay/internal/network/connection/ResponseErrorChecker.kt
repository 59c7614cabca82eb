/*
 * A function-typed step that returns a request result unchanged or throws the exception the
 * config's error mapper builds from it.
 */
package ru.rustore.sdk.pay.internal.network.connection

import java.net.HttpURLConnection
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

/** Passes successful results through and turns HTTP error results into exceptions. */
internal class ResponseErrorChecker(private val connectionConfig: ConnectionConfig) :
    (NetworkRequestResult) -> NetworkRequestResult {

    /**
     * Codes of 400 and above throw, so a 404 result throws while a 200 or 302 result passes
     * through.
     */
    override fun invoke(result: NetworkRequestResult) =
        if (result.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            throw with(connectionConfig.exceptionMapper) { result.map() }
        } else {
            result
        }
}
