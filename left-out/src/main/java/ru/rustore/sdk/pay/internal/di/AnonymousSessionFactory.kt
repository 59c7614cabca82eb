/*
 * Builds, by caseIndex, a ScreenRouter over the shared navigation controller for 0, or an
 * AnonymousSessionHolder for any other index. Each dependency is read from PayDependencies and
 * cast to its concrete type, so a wrong binding throws ClassCastException.
 */
package ru.rustore.sdk.pay.internal.di

internal class AnonymousSessionFactory(
    private val source: PayDependencies,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return if (caseIndex == 0) {
            ru.rustore.sdk.pay.internal.presentation.navigation.router.ScreenRouter(
                source.navigationController.value as ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
            )
        } else {
            // The logger is not passed as is but wrapped in a new AnonymousSessionLogger created
            // for each holder.
            ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionHolder(
                source.anonymousSessionDataSource.value as ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionDataSource,
                ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionLogger(
                    source.logger.value as ru.rustore.sdk.pay.internal.logging.Logger
                )
            )
        }
    }
}
