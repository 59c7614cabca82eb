/*
 * Executes the public key GET request against one host and checks the response for errors before
 * passing the result on to the io scheduler.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.HttpRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestExecutor
import ru.rustore.sdk.pay.internal.network.connection.ResponseErrorChecker
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.ObservedSingle
import ru.rustore.sdk.reactive.single.SingleFromSource

class PublicKeyRequestCreator(
    val httpClient: PublicKeyHttpClient,
    val host: String
) : (HttpRequest.GetRequest) -> ObservedSingle<NetworkRequestResult> {
    /**
     * The host is fixed when the creator is built, so each instance serves one host, while the
     * request type arrives with each call.
     */
    override fun invoke(requestType: HttpRequest.GetRequest): ObservedSingle<NetworkRequestResult> =
        SingleFromSource(RequestExecutor(httpClient.requestFactory, host, requestType))
            .map(ResponseErrorChecker(httpClient.requestFactory))
            .observeOn(ReactiveSchedulers.io())
}
