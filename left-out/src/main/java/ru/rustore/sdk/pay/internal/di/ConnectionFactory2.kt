/*
 * Acts as a no-argument factory that builds, by kind, an AppInfoRepository, a ConnectionChecker or
 * a PayComponents from the PayDependencies owner. Kind 1 gathers nine dependencies, some from
 * PayDependencies and some reachable only through the PayDiContainer cast. It passes them to
 * ConnectionChecker in an order that differs from the order they are read. Kind 1 and every kind
 * other than 0 or 1 need owner to be a PayDiContainer, or the cast throws ClassCastException.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayComponents
import ru.rustore.sdk.pay.internal.app.data.AppInfoRepository
import ru.rustore.sdk.pay.internal.network.connection.ConnectionChecker

/** Creates, depending on [kind], the app info repository, the connection checker or the pay components. */
class ConnectionFactory2(
    val owner: PayDependencies,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Kind 0 needs only the anonymous session repository, so it works with any
            // PayDependencies owner.
            0 -> AppInfoRepository(owner.anonymousSessionRepository.value)
            1 -> {
                val sdkInfoRepository = owner.sdkInfoRepository.value
                val sslSocketFactory = owner.sslSocketFactory.value
                val payDiContainer = owner as PayDiContainer
                val clockProvider = payDiContainer.clockProvider.value
                val repositoryModule = payDiContainer.repositoryModule.value
                val deviceIdProvider = owner.deviceIdProvider.value
                val appVersionInterceptor = owner.appVersionInterceptor.value
                val requestSigner = owner.requestSigner.value
                val idGenerator = payDiContainer.idGenerator.value
                val networkErrorMapper = owner.networkErrorMapper.value
                // Arguments are positional: repositoryModule goes second and sslSocketFactory
                // third, so the order of the reads above does not set the argument order.
                ConnectionChecker(
                    sdkInfoRepository,
                    repositoryModule,
                    sslSocketFactory,
                    clockProvider,
                    deviceIdProvider,
                    appVersionInterceptor,
                    requestSigner,
                    idGenerator,
                    networkErrorMapper,
                )
            }
            else -> {
                // Every kind other than 0 or 1, such as 2, lands here.
                val payDiContainer = owner as PayDiContainer
                PayComponents(
                    payDiContainer.paramsPresentationMapper.value,
                    payDiContainer.errorMapper.value,
                    payDiContainer.logoutHandler.value,
                    payDiContainer.notificator.value,
                )
            }
        }
    }
}
