/*
 * Picks by ownIds. Code 0 yields an AppController, 1 a PayClient and 2 a PaymentExtrasRepository
 * from a PayDependencies container. Any other code returns source itself, cast to String.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayClient
import ru.rustore.sdk.pay.internal.AppController
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository

class FeatureFactory(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            0 -> with(source as PayDependencies) {
                // The dependencies are resolved although the instance is created without them.
                this.userAuthorizationStatusRepository.value
                this.deviceScoringRepository.value
                AppController()
            }
            1 -> with(source as PayDependencies) {
                // The controller value is read and discarded, and PayClient is then constructed
                // with no arguments.
                this.controller.value
                PayClient()
            }
            2 -> with(source as PayDependencies) {
                PaymentExtrasRepository(this.connectionChecker.value)
            }
            else -> source as String
        }
    }
}
