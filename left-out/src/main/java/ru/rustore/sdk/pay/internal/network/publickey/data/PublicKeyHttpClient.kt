/*
 * Bundles the connection config used to execute requests with the host provider.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.ConnectionConfig

class PublicKeyHttpClient(
    val requestFactory: ConnectionConfig,
    val publicKeyHostProvider: PublicKeyHostProvider
)
