/*
 * Turns a finished request into a follow-up single. Responses below 400 have their signature read
 * and then verified with the connection's requestSigner. Responses of 400 or above become a single
 * that throws the mapped error.
 */
package ru.rustore.sdk.pay.internal.network.connection

import java.net.HttpURLConnection
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.signature.ResponseSignatureReader
import ru.rustore.sdk.pay.internal.network.signature.ResponseSignatureVerifier
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.SingleFromSource

internal class ResponseSignatureMapper(
    private val connection: NetworkConnection
) : (NetworkRequestResult) -> Any? {

    override fun invoke(result: NetworkRequestResult): Any? =
        result.responseCode.takeIf { it < HttpURLConnection.HTTP_BAD_REQUEST }
            ?.run {
                val requestSigner = connection.requestSigner
                com.google.common.math.e.c(
                    MappedSingle(
                        SingleFromSource(ResponseSignatureReader(requestSigner, result)),
                        ResponseSignatureVerifier(requestSigner, result)
                    ),
                    ReactiveSchedulers.background
                )
            }
            ?: SingleFromSource(ResponseErrorThrower(connection, result))
}
