/*
 * Builds, by caseIndex, a UserDataSource for 0, a PayActivityDelegate for 1, and a FlowRouter over
 * the shared navigation controller for any other index.
 */
package ru.rustore.sdk.pay.internal.di

internal class UserFactory(
    private val source: PayDependencies,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                // Index 0 casts source to PayDiContainer for the session manager, so a
                // PayDependencies that is not a container throws ClassCastException before any
                // object is built.
                val dependencies = source
                // The dependencies are resolved, although the constructor takes none of them.
                val sessionManager = (dependencies as PayDiContainer).sessionManager.value as ru.rustore.sdk.pay.internal.network.session.SessionManager
                // Casts run in order, so the first mismatched binding throws and the values after
                // it are never read.
                val userMapper = dependencies.userMapper.value as ru.rustore.sdk.pay.internal.user.data.UserMapper
                ru.rustore.sdk.pay.internal.user.data.UserDataSource()
            }
            1 -> {
                val dependencies = source
                // The dependencies are resolved, although the constructor takes none of them.
                val setActivePurchaseUseCase = dependencies.setActivePurchaseUseCase.value as ru.rustore.sdk.pay.internal.purchase.active.domain.SetActivePurchaseUseCase
                // As in index 0, a failing cast here stops the branch before PayActivityDelegate
                // is created.
                val purchaseResultUseCase = dependencies.purchaseResultUseCase.value as ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase
                val operationIdUseCase = dependencies.operationIdUseCase.value as ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase
                val navigationRouter = dependencies.navigationRouter.value as ru.rustore.sdk.pay.internal.presentation.navigation.PayActivityNavigator
                val themeRepository = dependencies.themeRepository.value as ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
                val logger = dependencies.logger.value as ru.rustore.sdk.pay.internal.logging.Logger
                ru.rustore.sdk.pay.internal.PayActivityDelegate()
            }
            else -> {
                // Like MainRouter and ScreenRouter in the sibling factories, FlowRouter wraps the
                // same navigationController binding, cast to NavigationController.
                ru.rustore.sdk.pay.internal.presentation.navigation.router.FlowRouter(
                    source.navigationController.value as ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
                )
            }
        }
    }
}
