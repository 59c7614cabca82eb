/*
 * Selects by ownIds. Codes 0 to 2 build a RootRouter, CouponMapper or UrlRepository from a
 * PayDependencies container. Any other code reads the peer certificates from an OkHttp
 * RealConnection's handshake.
 */
package ru.rustore.sdk.pay.internal.di

import java.security.cert.X509Certificate
import okhttp3.internal.connection.RealConnection
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponMapper
import ru.rustore.sdk.pay.internal.presentation.navigation.router.RootRouter
import ru.rustore.sdk.pay.internal.url.data.UrlRepository

class CertificateListProvider(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            0 -> with(source as PayDependencies) {
                RootRouter(this.navigationController.value)
            }
            1 -> with(source as PayDependencies) {
                CouponMapper(this.couponDeserializer.value)
            }
            2 -> with(source as PayDependencies) {
                UrlRepository(this.urlSource.value)
            }
            else -> (source as RealConnection).handshake()!!.peerCertificates.map {
                // Each certificate is cast, so an entry that is not X.509 throws
                // ClassCastException. The !! above throws NullPointerException when the connection
                // has no handshake.
                it as X509Certificate
            }
        }
    }
}
