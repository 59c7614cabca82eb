/*
 * Turns one host string into a single network request: the fixed GET request type is built, later
 * steps switch to the io scheduler, and the request is passed with the host to
 * PublicKeyRequestCreator.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.ReactiveSingle
import ru.rustore.sdk.reactive.single.SingleFromSource

class PublicKeyFetchByHost(
    val httpClient: PublicKeyHttpClient
) : (String) -> ReactiveSingle<NetworkRequestResult> {
    override fun invoke(host: String): ReactiveSingle<NetworkRequestResult> =
        SingleFromSource(PublicKeyRequestTypeSupplier)
            .observeOn(ReactiveSchedulers.io())
            .flatMap(PublicKeyRequestCreator(httpClient, host))
}
