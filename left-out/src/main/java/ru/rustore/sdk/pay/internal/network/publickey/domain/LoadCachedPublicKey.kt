/*
 * Looks up keyId in the cached data source's preferences: a missing entry gives null, and a stored
 * value becomes a PublicKey.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

internal class LoadCachedPublicKey(
    private val interactor: PublicKeyInteractor,
    private val keyId: String,
) : () -> PublicKey? {

    override fun invoke(): PublicKey? =
        interactor.repository.cachedPublicKeyDataSource.run {
            preferences.getString(keyId, null)?.let {
                PublicKey(keyId, it)
            }
        }
}
