/*
 * Replaces only the purchase type of the application purchase held by the repository's holder, and
 * keeps every other field as it was.
 */
package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.internal.purchase.application.data.PurchaseApplicationRepository
import ru.rustore.sdk.pay.model.PurchaseType

internal class ChangePurchaseTypeUseCase(
    private val repository: PurchaseApplicationRepository
) {

    fun updatePurchaseType(purchaseType: PurchaseType) {
        val applicationPurchaseHolder = repository.holder
        // If no purchase is held, there is nothing to change, so the call returns without storing
        // anything.
        val data = applicationPurchaseHolder.data ?: return

        // copy builds a new value, so the holder must be assigned again for the new type to be
        // seen.
        applicationPurchaseHolder.data = data.copy(purchaseType = purchaseType)
    }
}
