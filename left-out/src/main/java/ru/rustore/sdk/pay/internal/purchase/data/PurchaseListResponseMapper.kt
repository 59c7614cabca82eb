/*
 * Turns a network result into a list of PurchaseDto, with one entry per element of the "body"
 * array, kept in the same order. The org.json getters throw JSONException when a required key is
 * missing or cannot be converted to the requested type. That exception ends the whole mapping, so
 * no partial list is returned.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import org.json.JSONObject

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.sandbox.data.SandboxMetaInfo

internal class PurchaseListResponseMapper(
    private val dataSource: PurchaseRemoteDataSource
) : (NetworkRequestResult) -> List<PurchaseDto> {

    override fun invoke(response: NetworkRequestResult): List<PurchaseDto> {
        val responseBody = response.responseBody
        // Throws if responseBody is not a JSON object with a "body" array. An empty array gives an
        // empty list.
        val body = JSONObject(responseBody).getJSONArray("body")
        return buildList {
            // repeat runs over indices 0 until length. For example, an array of three elements
            // gives indices 0, 1 and 2 and a list of three items.
            repeat(body.length()) { num ->
                val purchaseJson = body.getJSONObject(num)
                // Every element needs a meta object holding a boolean sandbox key, or
                // getJSONObject or getBoolean throws.
                val metaJson = purchaseJson.getJSONObject("meta")
                // optJSONObject gives null when "subscription" is absent or is not an object, so
                // subscriptionInfo stays null and the mapping does not fail.
                val subscriptionJson = purchaseJson.optJSONObject("subscription")
                val purchaseDto = PurchaseDto(
                    purchaseId = purchaseJson.getString("purchaseId"),
                    productId = purchaseJson.getString("productId"),
                    invoiceId = purchaseJson.getString("invoiceId"),
                    orderId = purchaseJson.getStringOrNull("orderId"),
                    purchaseType = purchaseJson.getString("purchaseType"),
                    productType = purchaseJson.getString("productType"),
                    description = purchaseJson.getString("description"),
                    amountLabel = purchaseJson.getString("amountLabel"),
                    amount = purchaseJson.getInt("amount"),
                    currency = purchaseJson.getString("currency"),
                    quantity = purchaseJson.getInt("quantity"),
                    purchaseStatus = purchaseJson.getString("purchaseStatus"),
                    purchaseTime = purchaseJson.getString("purchaseTime"),
                    developerPayload = purchaseJson.getStringOrNull("developerPayload"),
                    metaInfoDto = SandboxMetaInfo(metaJson.getBoolean("sandbox")),
                    subscriptionInfo = subscriptionJson?.let {
                        // A subscription object that is present must hold both expirationDate and
                        // period, or the mapping fails.
                        SubscriptionPurchaseInfoDto(
                            expirationDate = it.getString("expirationDate"),
                            period = it.getString("period"),
                        )
                    },
                )
                add(purchaseDto)
            }
        }
    }
}
