/*
 * Converts fetched key DTOs into domain keys, writes each one to the preferences cache under its
 * id, and returns the converted list.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKey

class StorePublicKeysFunction(val repository: PublicKeyRepository) :
    (List<PublicKeyDto>) -> List<PublicKey> {
    override fun invoke(keysDto: List<PublicKeyDto>): List<PublicKey> {
        // check throws IllegalStateException on a blank id, which stops the call before anything
        // is cached.
        val keys = keysDto.mapTo(mutableListOf()) { keyDto ->
            check(keyDto.id.isNotBlank())
            val dto = keyDto
            PublicKey(dto.id, dto.value)
        }
        val cache = repository.cachedPublicKeyDataSource
        for (key in keys) {
            val editor = cache.preferences.edit()
            editor.putString(key.id, key.value)
            editor.commit()
        }
        return keys
    }
}
