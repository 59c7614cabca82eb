/*
 * Holds a key id and its value. Construction throws IllegalStateException when the value is empty
 * or only whitespace.
 */
package ru.rustore.sdk.pay.internal.network.publickey.domain

internal data class PublicKey(
    val keyId: String,
    val value: String
) {

    init {
        check(value.isNotBlank())
    }

    override fun toString(): String = "PublicKey(id=PublicKeyId(value=$keyId), value=$value)"
}
