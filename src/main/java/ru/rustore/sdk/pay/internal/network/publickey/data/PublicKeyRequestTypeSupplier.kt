/*
 * Supplies the fixed GET request for the public key path, and the host is supplied separately.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.HttpRequest

internal object PublicKeyRequestTypeSupplier : () -> HttpRequest.GetRequest {
    override fun invoke(): HttpRequest.GetRequest =
        HttpRequest.GetRequest("api/v1/keys/public")
}
