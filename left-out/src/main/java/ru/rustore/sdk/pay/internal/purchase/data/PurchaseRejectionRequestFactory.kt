/*
 * On each call, builds a POST request to the rejection path of the purchase it was created with.
 * The other two arguments are an empty map and null.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.connection.HttpRequest
import ru.rustore.sdk.pay.model.PurchaseId

internal class PurchaseRejectionRequestFactory(
    private val purchaseId: PurchaseId
) : () -> HttpRequest {
    override operator fun invoke(): HttpRequest {
        // For example, an id value of "7" gives the path api/v1/purchases/7/rejection.
        return HttpRequest.Post(
            "api/v1/purchases/${purchaseId.value}/rejection",
            mapOf(),
            null
        )
    }
}
