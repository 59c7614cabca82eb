/*
 * Builds one of two analytics objects when invoked, choosing by the kind fixed at construction:
 * kind 0 gives an AnalyticsEventFactory, and any other kind gives an AnalyticsTracker. Each
 * dependency is read from the shared PayDependencies container through its value and cast to the
 * type the constructor expects. The container must therefore hold objects of exactly those types
 * by the time invoke runs.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.appversion.data.AppVersionNameRepository
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEventFactory
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSink
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTracker
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeRepository
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository
import ru.rustore.sdk.pay.internal.sandbox.domain.GetSandboxModeUseCase
import ru.rustore.sdk.pay.internal.user.data.UserRepository2

internal class AnalyticsProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    /**
     * The result is typed Any?, so the caller must cast it back. For example, kind 0 yields the
     * factory, while kinds 1, 2 or -1 all reach the tracker branch. A container entry of another
     * type makes the matching cast throw ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AnalyticsEventFactory(
            container.analyticsSink.value as AnalyticsSink,
            container.analyticsSender.value as AnalyticsSender
        )
        else -> AnalyticsTracker(
            container.getSandboxModeUseCase.value as GetSandboxModeUseCase,
            container.activePurchaseUseCase.value as ActivePurchaseUseCase,
            container.appVersionNameRepository.value as AppVersionNameRepository,
            container.sdkInfoRepository.value as SdkInfoRepository,
            container.operationIdRepository.value as OperationIdRepository,
            container.paymentTypeRepository.value as PaymentTypeRepository,
            container.analyticsSender.value as AnalyticsSender,
            container.userRepository2.value as UserRepository2,
            container.context
        )
    }
}
