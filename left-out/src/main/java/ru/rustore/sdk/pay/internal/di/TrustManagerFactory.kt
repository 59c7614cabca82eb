/*
 * For caseIndex 0 builds a CompositeX509TrustManagerApi24 from the signed certificates of a
 * PayDiContainer; any other index looks up the logo ImageView in a PurchaseCreationViewHolder,
 * which may be null.
 */
package ru.rustore.sdk.pay.internal.di

import android.widget.ImageView
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24

internal class TrustManagerFactory(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return if (caseIndex != 0) {
            (source as ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationViewHolder).itemView.findViewById<ImageView>(
                ru.rustore.sdk.pay.R.id.payment_detailed_logo
            )
        } else {
            // Because of type erasure, this cast checks only that the value is a List; a wrong
            // element type fails later, where a certificate is read.
            CompositeX509TrustManagerApi24(
                (source as PayDiContainer).signedCertificates.value as List<java.security.cert.X509Certificate>
            )
        }
    }
}
