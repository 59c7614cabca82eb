/*
 * Builds a presentation mapper, a subscription status mapper or a URL data source, chosen by kind,
 * using values held in the shared container.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.mapper.PresentationMapper
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionPurchaseStatusMapper
import ru.rustore.sdk.pay.internal.url.data.UrlDataSource

class PresentationMapperFactory2(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // The presentation mapper takes both the nominal formatter and the Android context.
            0 ->
                PresentationMapper(
                    container.nominalFormatter.value,
                    container.context
                )

            1 ->
                SubscriptionPurchaseStatusMapper(
                    container.logger.value
                )

            else ->
                UrlDataSource(
                    container.options
                )
        }
}
