/*
 * Closed set of payment choices: Empty carries nothing, and the other three each carry the
 * PurchaseId they apply to.
 */
package ru.rustore.sdk.pay.internal.payment.type.domain

import java.io.Serializable
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Serializable lets a value go through Java serialization, which at runtime also needs PurchaseId
 * to be serializable.
 */
internal sealed interface PaymentType : Serializable {

    object Empty : PaymentType

    data class Sbp(
        val purchaseId: PurchaseId,
    ) : PaymentType

    data class SberPay(
        val purchaseId: PurchaseId,
    ) : PaymentType

    data class SavedCard(
        val purchaseId: PurchaseId,
    ) : PaymentType
}
