/*
 * Maps kind to a product: 0, 1 and 2 build a pay handler, a bank use case and a purchase-type use
 * case from the container, and any other kind returns a text message instead.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayHandler
import ru.rustore.sdk.pay.internal.bank.domain.BankUseCase
import ru.rustore.sdk.pay.internal.purchase.application.domain.ChangePurchaseTypeUseCase

/**
 * The container is typed Any because kinds 0 to 2 cast it to PayDependencies and every other kind
 * casts it to String, so a mismatched pairing throws ClassCastException.
 */
class BankFactory2(
    private val container: Any,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 ->
                PayHandler(
                    (container as PayDependencies).internalPayHandler.value
                )

            1 ->
                BankUseCase(
                    (container as PayDependencies).bankRepository.value
                )

            2 ->
                ChangePurchaseTypeUseCase(
                    (container as PayDependencies).purchaseApplicationRepository.value,
                )

            else ->
                "Delete id's from storage ${container as String}"
        }
}
