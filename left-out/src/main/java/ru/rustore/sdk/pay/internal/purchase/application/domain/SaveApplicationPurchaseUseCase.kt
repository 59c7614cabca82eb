/*
 * Holds one public PurchaseApplicationRepository property and defines no methods of its own.
 */
package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.internal.purchase.application.data.PurchaseApplicationRepository

internal class SaveApplicationPurchaseUseCase(
    val repository: PurchaseApplicationRepository
)
