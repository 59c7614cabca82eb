/*
 * Holds one fetched key: the id is the JSON key, and the value is its string.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

data class PublicKeyDto(
    val id: String,
    val value: String
)
