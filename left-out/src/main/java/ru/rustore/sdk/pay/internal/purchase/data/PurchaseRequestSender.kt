/*
 * Acts as a function from HttpRequest to NetworkRequestResult and sends each request through
 * ConnectionChecker.execute, returning that call's result unchanged.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.ConnectionChecker
import ru.rustore.sdk.pay.internal.network.connection.HttpRequest

internal class PurchaseRequestSender(
    private val connectionChecker: ConnectionChecker
) : (HttpRequest) -> NetworkRequestResult {

    override fun invoke(request: HttpRequest): NetworkRequestResult {
        return connectionChecker.execute(request)
    }
}
