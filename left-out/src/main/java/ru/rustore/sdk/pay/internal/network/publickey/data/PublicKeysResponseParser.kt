/*
 * Converts the key-fetch response body into key DTOs, one for each entry of its JSON "body"
 * object.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class PublicKeysResponseParser(
    val source: NetworkPublicKeyDataSource
) : (NetworkRequestResult) -> List<PublicKeyDto> {
    override fun invoke(response: NetworkRequestResult): List<PublicKeyDto> {
        val jsonString = response.responseBody
        return buildList {
            val objectBody = JSONObject(jsonString)
            // A missing or non-object "body" throws JSONException.
            val body = objectBody.getJSONObject("body")

            val iterator = body.keys()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val value = body.getString(next)
                // Example: {"body":{"a":"x"}} gives one PublicKeyDto("a", "x"), where the JSON key
                // becomes the id and its string becomes the value.
                val entry = PublicKeyDto(next, value)
                add(entry)
            }
        }
    }
}
