/*
 * Builds a user repository over the session manager when kind is 0, and an application purchase
 * data source over the connection checker for any other kind.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseDataSource
import ru.rustore.sdk.pay.internal.user.data.UserRepository

class UserAndApplicationFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // This branch casts the container to PayDiContainer, so it throws ClassCastException
            // for any other PayDependencies type.
            0 ->
                UserRepository((container as PayDiContainer).sessionManager.value)

            else ->
                ApplicationPurchaseDataSource(
                    container.connectionChecker.value,
                )
        }
}
