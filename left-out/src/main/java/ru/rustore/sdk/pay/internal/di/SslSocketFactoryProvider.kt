/*
 * Builds, according to ownIds, a ReceiptRemoteDataSource or a TLS 1.2 SSLSocketFactory. Any other
 * code builds a reactive single on a SessionManager that starts from a ProfileBindingEmitter, is
 * flat-mapped through a resolver and ends in StoreProfileId.
 */
package ru.rustore.sdk.pay.internal.di

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import ru.rustore.sdk.pay.internal.coupon.data.datasource.StoreProfileId
import ru.rustore.sdk.pay.internal.network.connection.ProfileBindingEmitter
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.session.authorized.ErrorAlwaysFalseFilter
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileAlwaysTrueFilter
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRemoteDataSource
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.SingleFlatMap
import ru.rustore.sdk.reactive.single.SingleFromCallable
import ru.rustore.sdk.reactive.single.SingleOperators

class SslSocketFactoryProvider(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            // Source must implement both PayDependencies and PayDiContainer; the connection
            // checker comes from one view and scoring from the other.
            0 -> with(source as PayDependencies as PayDiContainer) {
                val connectionChecker = (source as PayDependencies).connectionChecker.value
                val scoring = this.scoring.value

                ReceiptRemoteDataSource(connectionChecker, scoring)
            }
            1 -> with(source as PayDependencies as PayDiContainer) {
                // The trust manager value is cast to X509TrustManager, so any other kind throws
                // ClassCastException before the context is created.
                val trustManager = this.trustManager.value as X509TrustManager
                val sslContext = SSLContext.getInstance("TLSv1.2")
                // Null key managers and a null random source leave those to the provider's
                // defaults. The single given trust manager decides which server certificates are
                // accepted.
                sslContext.init(null, arrayOf(trustManager), null)
                sslContext.socketFactory
            }
            else -> with(source as SessionManager) {
                val authorizedContext = this.authorizedContext

                val metricsValue = authorizedContext.metricsValue
                val packageName = authorizedContext.context.packageName
                val binder = ProfileBindingEmitter(1, metricsValue, packageName)

                val profileValue = com.android.installreferrer.commons.a.h(
                    SingleOperators.map(
                        com.google.common.math.e.c(SingleFromCallable(binder), ReactiveSchedulers.io()),
                        ProfileAlwaysTrueFilter
                    ),
                    ErrorAlwaysFalseFilter
                )

                // The resolver comes from kotlinx.serialization.modules.c and the result is mapped
                // by StoreProfileId; both are bound to this same SessionManager.
                val resolver = kotlinx.serialization.modules.c(this, 2)

                SingleOperators.map(SingleFlatMap(profileValue, resolver), StoreProfileId(this, 1))
            }
        }
    }
}
