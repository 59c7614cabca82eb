/*
 * Builds a subscription repository, a router or a product purchase repository, chosen by kind: 0,
 * 1, or anything else.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.navigation.router.Router
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository

class SubscriptionFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // The repository takes its status mapper, status store and logger from the container
            // by name.
            0 ->
                SubscriptionRepository(
                    subscriptionPurchaseStatusMapper = container.subscriptionPurchaseStatusMapper.value,
                    subscriptionStatusStore = container.subscriptionStatusStore.value,
                    logger = container.logger.value
                )

            1 ->
                Router(
                    container.navigationController.value
                )

            else ->
                ProductPurchaseRepository(
                    (container as PayDiContainer).loggerProvider.value
                )
        }
}
