/*
 * Builds by ownIds from a PayDependencies container. Code 0 gives a SberPayUseCase over the
 * payment, URL and active-purchase repositories plus the logger. Any other code gives
 * AuthorizedSessionDependencies.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionDependencies
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionLogger
import ru.rustore.sdk.pay.internal.payment.method.sberpay.domain.SberPayUseCase

class SberPayFactory(
    val ownIds: Int,
    val container: PayDependencies
) : () -> Any {

    override fun invoke(): Any {
        // For codes other than 0, the same logger value is wrapped in an AuthorizedSessionLogger
        // and handed over together with the context.
        return when (ownIds) {
            0 -> with(container) {
                SberPayUseCase(
                    this.paymentRepository.value,
                    this.urlRepository.value,
                    this.activePurchaseRepository.value,
                    this.logger.value
                )
            }
            else -> AuthorizedSessionDependencies(
                container.context,
                kotlinx.serialization.n(),
                AuthorizedSessionLogger(container.logger.value)
            )
        }
    }
}
