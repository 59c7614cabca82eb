/*
 * Holds the collaborators that the connection code shares: an SSL socket factory, a certificate
 * pin verifier, device id and app version sources, SDK info, a logger and an error mapper. Classes
 * such as ResponseErrorChecker take the whole config and read only the member they need.
 */
package ru.rustore.sdk.pay.internal.network.connection

import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.pay.internal.network.ErrorMapper
import ru.rustore.sdk.pay.internal.network.NetworkLogger
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionInterceptor
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository

internal class ConnectionConfig(
    val sdkInfoRepository: SdkInfoRepository,
    val internalSsLSocketFactory: SSLSocketFactory,
    val certificatePinVerifier: CertificatePinVerifier,
    val deviceIdProvider: DeviceIdProvider,
    val appVersionProvider: AppVersionInterceptor,
    val logger: NetworkLogger,
    val exceptionMapper: ErrorMapper
)
