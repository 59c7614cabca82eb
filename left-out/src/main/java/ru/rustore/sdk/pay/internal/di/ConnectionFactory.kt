/*
 * Serves three jobs chosen by caseIndex: 0 builds an AnalyticsEventReporter from the analytics
 * source and sender, 1 builds an HttpConnectionProvider from SDK info, the SSL socket factory, pin
 * verifier, device ID, app version interceptor, network logger and error mapper, and 2 completes a
 * CompletionListener and returns Unit. The private constructor keeps source untyped, and the two
 * public constructors fix the pairing: the listener constructor always sets index 2, while the
 * PayDependencies one passes its index through.
 */
package ru.rustore.sdk.pay.internal.di

import javax.net.ssl.SSLSocketFactory

internal class ConnectionFactory private constructor(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {

    // The error is not used; invoking completes the listener.
    constructor(listener: ru.rustore.sdk.core.tasks.CompletionListener, error: Throwable) : this(listener as Any, 2)

    /**
     * Passing 2 here makes invoke cast a PayDependencies to CompletionListener, which throws
     * ClassCastException unless the object is both.
     */
    constructor(source: PayDependencies, caseIndex: Int) : this(source as Any, caseIndex)

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                val dependencies = source as PayDependencies
                ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEventReporter(
                    dependencies.analyticsEventSource.value as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEventSource,
                    dependencies.analyticsSender.value as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
                )
            }
            1 -> {
                val dependencies = source as PayDependencies
                // The same source is also viewed as a PayDiContainer for the pin verifier and
                // network logger, so index 1 needs a container instance.
                val container = source as PayDiContainer
                ru.rustore.sdk.pay.internal.network.connection.HttpConnectionProvider(
                    dependencies.sdkInfoRepository.value as ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository,
                    dependencies.sslSocketFactory.value as SSLSocketFactory,
                    container.certificatePinVerifier.value as ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier,
                    dependencies.deviceIdProvider.value as ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider,
                    dependencies.appVersionInterceptor.value as ru.rustore.sdk.pay.internal.network.appversion.AppVersionInterceptor,
                    container.networkLogger.value as ru.rustore.sdk.pay.internal.network.NetworkLogger,
                    dependencies.networkErrorMapper.value as ru.rustore.sdk.pay.internal.network.NetworkErrorMapper
                )
            }
            else -> {
                (source as ru.rustore.sdk.core.tasks.CompletionListener).onComplete()
                // Returns Unit so this branch still yields the non-null Any that Function0<Any>
                // requires.
                Unit
            }
        }
    }
}
