/*
 * Holds the PublicKeyRepository that key loading and fetching reach through.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository

internal class PublicKeyInteractor(
    val repository: PublicKeyRepository
)
