/*
 * Builds an analytics sender when kind is 0 and an analytics router for any other kind, both from
 * the container's dependencies.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.navigation.router.AnalyticsRouter
import ru.rustore.sdk.pay.internal.utils.AppInfo

class AnalyticsRouterFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // AppInfo is built fresh from the context on each call, while the metrics holder comes
            // from the container.
            0 ->
                AnalyticsSender(
                    AppInfo(container.context),
                    container.metricsHolder.value,
                    container.context
                )

            else ->
                AnalyticsRouter(
                    container.navigationController.value
                )
        }
}
