/*
 * Groups the network source, the preferences-backed key cache and the DTO mapper.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

class PublicKeyRepository(
    val networkPublicKeyDataSource: NetworkPublicKeyDataSource,
    val cachedPublicKeyDataSource: PublicKeyCache,
    val mapper: PublicKeyDtoMapper
) {}
