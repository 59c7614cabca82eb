/*
 * Holds a PurchaseRepository as a public property, with no logic.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository

internal class PurchaseDomainService(
    val repository: PurchaseRepository
)
