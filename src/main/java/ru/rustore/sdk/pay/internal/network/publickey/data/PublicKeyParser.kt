/*
 * Turns a domain key's PEM text into a java.security.PublicKey by decoding the Base64 body and
 * building the key through an RSA KeyFactory.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKey

internal object PublicKeyParser {

    // Strips line breaks and the PEM header/footer before decoding the X.509 RSA key.
    @JvmStatic
    fun parsePublicKey(publicKey: PublicKey): java.security.PublicKey {
        val regex = Pattern.compile("\\n")
        val matcher = regex.matcher(publicKey.value)
        val keyValue = matcher.replaceAll("")
        val replaced = keyValue
            .replace("-----BEGIN PUBLIC KEY-----", "", false)
            .replace("-----END PUBLIC KEY-----", "", false)
        val keyFactory = KeyFactory.getInstance("RSA")
        // Decoding yields DER bytes, malformed Base64 makes decode throw IllegalArgumentException,
        // and bytes that are not X.509 make generatePublic throw InvalidKeySpecException.
        val publicKeySpec = X509EncodedKeySpec(Base64.decode(replaced, Base64.DEFAULT))
        return keyFactory.generatePublic(publicKeySpec)
    }
}
