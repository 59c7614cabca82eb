/*
 * Pairs each outgoing POST request with one fixed base URL; the held dependencies are not read.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.network.connection.HttpRequest

internal class BaseUrlRequestMapper(
    val dependencies: SessionDependencies,
) : (HttpRequest.PostRequest) -> Pair<String, HttpRequest.PostRequest> {

    /**
     * The request passes through unchanged, and ConnectionSingleFactory reads the first element of
     * the pair as its base URL.
     */
    override fun invoke(
        request: HttpRequest.PostRequest,
    ): Pair<String, HttpRequest.PostRequest> =
        "https://api.rustore.ru/" to request
}
