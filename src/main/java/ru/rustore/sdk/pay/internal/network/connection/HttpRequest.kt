/*
 * Describes an outgoing HTTP call as an endpoint, a method name and headers, with two closed
 * cases: POST carries an optional text body, and GET carries none and defaults to no headers.
 */
package ru.rustore.sdk.pay.internal.network.connection

internal sealed interface HttpRequest {

    val urlEndpoint: String
    val method: String
    val headers: Map<String, String>

    data class PostRequest(
        override val urlEndpoint: String,
        override val headers: Map<String, String>,
        val body: String?
    ) : HttpRequest {
        override val method = "POST"

        // Replaces the generated data-class text, so it reads Post rather than PostRequest and
        // leaves out the fixed method.
        override fun toString(): String = "Post(urlEndpoint=$urlEndpoint, headers=$headers, body=$body)"
    }

    data class GetRequest(
        override val urlEndpoint: String,
        override val headers: Map<String, String> = emptyMap()
    ) : HttpRequest {
        override val method = "GET"

        override fun toString(): String = "Get(urlEndpoint=$urlEndpoint, headers=$headers)"
    }
}
