/*
 * Chooses by ownIds. Codes 0 to 2 build a SetPaymentTypeUseCase, a SheetRouter or a
 * GetSandboxModeUseCase from a PayDependencies container. Any other code turns a list of
 * StoredEvent objects into a text message.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.metrics.internal.EventId
import ru.rustore.sdk.metrics.internal.StoredEvent
import ru.rustore.sdk.pay.internal.payment.type.domain.SetPaymentTypeUseCase
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SheetRouter
import ru.rustore.sdk.pay.internal.sandbox.domain.GetSandboxModeUseCase

class PaymentTypeFactory(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            0 -> with(source as PayDependencies) {
                SetPaymentTypeUseCase(this.paymentTypeRepository.value)
            }
            1 -> with(source as PayDependencies) {
                SheetRouter(this.navigationController.value)
            }
            2 -> with(source as PayDependencies) {
                GetSandboxModeUseCase(this.sandboxRepository.value)
            }
            else -> with(source as List<StoredEvent>) {
                this.map {
                    // The cast checks only that source is a List, so an element of another type
                    // fails here when its id is read. Each event becomes an EventId of its id
                    // before List.toString wraps them in brackets.
                    EventId(it.id)
                }
            }.toString().let {
                // An empty list yields "Getting first 10 from storage: []".
                return@let "Getting first 10 from storage: $it"
            }
        }
    }
}
