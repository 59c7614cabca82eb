/*
 * Models the three session kinds a payment request can run under. All of them carry a payment base
 * URL, a pay token and a sandbox flag, and only Web also carries the user and an auth URL.
 */
package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.pay.internal.user.domain.User
import ru.rustore.sdk.pay.model.Url

internal sealed interface Session {
    val paymentBaseUrl: String
    val payToken: String
    val sandboxEnabled: Boolean

    data class Authorized(
        override val paymentBaseUrl: String,
        override val payToken: String,
        override val sandboxEnabled: Boolean,
    ) : Session

    data class Anonymous(
        override val paymentBaseUrl: String,
        override val payToken: String,
        override val sandboxEnabled: Boolean
    ) : Session

    data class Web(
        override val paymentBaseUrl: String,
        override val payToken: String,
        override val sandboxEnabled: Boolean,
        val user: User,
        val authUrl: Url
    ) : Session
}
