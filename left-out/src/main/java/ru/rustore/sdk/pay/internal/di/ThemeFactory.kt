/*
 * Builds a theme repository when kind is 0, a navigation router when it is 1, and an analytics
 * event tracker for any other kind, each from container values.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEventTracker
import ru.rustore.sdk.pay.internal.presentation.navigation.router.NavigationRouter
import ru.rustore.sdk.pay.internal.theme.ThemeRepository

class ThemeFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // The theme repository reads only the container's theme configuration.
            0 ->
                ThemeRepository(
                    container.themeConfig.value
                )

            1 ->
                NavigationRouter(
                    container.navigationController.value
                )

            else ->
                container.let { container ->
                    AnalyticsEventTracker(
                        appVersionNameRepository = container.appVersionNameRepository.value,
                        analyticsSink = container.analyticsSink.value,
                        metricsHolder = container.metricsHolder.value,
                        context = container.context
                    )
                }
        }
}
