/*
 * Builds one of three objects chosen by the ownIds code. Code 0 gives an AnalyticsTracker and code
 * 1 a PurchaseRepository, both from a PayDependencies container. Any other code takes source as a
 * SessionManager and assembles a reactive single that starts from a profile binding, resolves a
 * session and stores it.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.connection.ProfileBindingEmitter
import ru.rustore.sdk.pay.internal.network.session.ResolveSession
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.session.StoreSession
import ru.rustore.sdk.pay.internal.network.session.authorized.ErrorAlwaysFalseFilter
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileAlwaysTrueFilter
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTracker
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.SingleFlatMap
import ru.rustore.sdk.reactive.single.SingleFromCallable
import ru.rustore.sdk.reactive.single.SingleOperators

class AnalyticsFactory(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        // Each call builds its result anew. Source is cast inside the branch, so a source of the
        // wrong type throws ClassCastException here, not at construction.
        return when (ownIds) {
            0 -> with(source as PayDependencies) {
                AnalyticsTracker(
                    this.analyticsSink.value,
                    this.sandboxModeUseCase.value,
                    this.analyticsSender.value,
                    this.userRepository.value,
                    this.context
                )
            }
            1 -> with(source as PayDependencies) {
                PurchaseRepository(
                    this.purchaseRemoteDataSource.value,
                    this.purchaseMappers.value
                )
            }
            else -> with(source as SessionManager) {
                // Any code other than 0 or 1, negative values included, lands in this branch.
                val authorizedContext = this.authorizedContext

                val metricsValue = authorizedContext.metricsValue
                val packageName = authorizedContext.context.packageName
                // The emitter gets the authorized context's metrics value and the host app's
                // package name, and is then wrapped in a SingleFromCallable.
                val binder = ProfileBindingEmitter(1, metricsValue, packageName)

                val profileValue = com.android.installreferrer.commons.a.h(
                    SingleOperators.map(
                        com.google.common.math.e.c(SingleFromCallable(binder), ReactiveSchedulers.io()),
                        ProfileAlwaysTrueFilter
                    ),
                    ErrorAlwaysFalseFilter
                )

                val resolver = ResolveSession(this)

                // The profile result is flat-mapped through ResolveSession, and the resolved value
                // is mapped by StoreSession; both are bound to this same SessionManager.
                SingleOperators.map(SingleFlatMap(profileValue, resolver), StoreSession(this))
            }
        }
    }
}
