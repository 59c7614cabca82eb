/*
 * Turns payment methods into purchase-sheet UI items, dropping unavailable ones and flagging the
 * item equal to the current selection.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem

internal object PurchaseMethodsMapper {

    /**
     * Input order is kept and an empty list gives an empty list. A null selection leaves every
     * item unselected.
     */
    fun toMethodItems(
        methods: List<PaymentMethod>,
        selectedMethod: PaymentMethod?,
    ): List<UiPaymentMethodItem> = buildList {
        methods
            .filterNot { it is PaymentMethod.PaymentMethodUnavailable }
            .forEach { method ->
                add(
                    UiPaymentMethodItem(
                        method = method,
                        isSelected = method == selectedMethod
                    )
                )
            }
    }
}
