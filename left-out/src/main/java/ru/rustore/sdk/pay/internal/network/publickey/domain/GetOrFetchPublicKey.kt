/*
 * Turns an optional cached public key into a single that yields the key. A cached key is emitted
 * as is. Without one, the key list is fetched through the repository, handed to
 * StorePublicKeysFunction, and then searched with FindKeyById.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

import ru.rustore.sdk.pay.internal.network.publickey.data.StorePublicKeysFunction
import ru.rustore.sdk.reactive.single.ReactiveSingle
import ru.rustore.sdk.reactive.single.SingleFactory
import ru.rustore.sdk.reactive.single.SingleFromSource

internal class GetOrFetchPublicKey(
    private val interactor: PublicKeyInteractor,
    private val keyId: String,
) : (PublicKey?) -> ReactiveSingle<PublicKey> {

    override fun invoke(
        cachedPublicKey: PublicKey?
    ): ReactiveSingle<PublicKey> =
        if (cachedPublicKey == null)
            /**
             * Locks on the shared repository while the fetch-and-store chain is built, so
             * concurrent callers build it one at a time.
             */
            interactor.repository.let { repository ->
                synchronized(repository) {
                    repository.networkPublicKeyDataSource.fetchPublicKeys()
                        .create(StorePublicKeysFunction(repository))
                }
            }.create(FindKeyById(keyId))
        else
            SingleFromSource { cachedPublicKey }
}
