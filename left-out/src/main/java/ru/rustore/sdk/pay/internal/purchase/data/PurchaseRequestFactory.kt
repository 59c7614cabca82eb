/*
 * Builds a GET request for the one purchase it was created with. For example, an id value of "42"
 * gives the path api/v1/purchases/42.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.connection.HttpRequest
import ru.rustore.sdk.pay.model.PurchaseId

internal class PurchaseRequestFactory(
    private val purchaseId: PurchaseId
) : () -> HttpRequest {
    override operator fun invoke(): HttpRequest {
        return HttpRequest.Get(
            "api/v1/purchases/${purchaseId.value}"
        )
    }
}
