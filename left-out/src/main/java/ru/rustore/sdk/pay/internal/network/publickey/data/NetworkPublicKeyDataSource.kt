/*
 * Fetches public keys over the network: the session's payment base URL becomes the request host,
 * and the JSON response is parsed into key DTOs.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.di.AnalyticsFactory
import ru.rustore.sdk.reactive.single.ReactiveSingle

class NetworkPublicKeyDataSource(
    val publicKeyHttpClient: PublicKeyHttpClient,
    val publicKeyDtoDeserializer: PublicKeyDtoDeserializer
) {
    fun fetchPublicKeys(): ReactiveSingle<List<PublicKeyDto>> {
        // The same session manager serves both the session call and its analytics factory.
        val sessionManager = publicKeyHttpClient.publicKeyHostProvider.sessionManager
        return sessionManager.withSession(AnalyticsFactory(sessionManager, 2))
            .map(SessionResultExtractor)
            .flatMap(PublicKeyFetchByHost(publicKeyHttpClient))
            .map(PublicKeysResponseParser(this))
    }
}
