/*
 * When invoked, throws the exception that the connection's errorMapper builds from the stored
 * response.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseErrorThrower(
    private val connection: NetworkConnection,
    private val response: NetworkRequestResult
) : () -> Unit {

    override fun invoke() {
        throw connection.errorMapper.toException(response)
    }
}
