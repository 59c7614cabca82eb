/*
 * Picks the first key whose keyId matches. If none matches, it throws IllegalStateException
 * reporting an invalid signature along with the id.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

internal class FindKeyById(private val keyId: String) : (List<PublicKey>) -> PublicKey {

    override fun invoke(publicKeys: List<PublicKey>): PublicKey =
        publicKeys.find { it.keyId == keyId } ?: error("Invalid signature. Not found key by id:$keyId")
}
