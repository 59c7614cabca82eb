/*
 * Keeps a ConnectionChecker, exposed as requestFactory, and has no methods.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.connection.ConnectionChecker

internal class HttpClient(
    val requestFactory: ConnectionChecker,
)
