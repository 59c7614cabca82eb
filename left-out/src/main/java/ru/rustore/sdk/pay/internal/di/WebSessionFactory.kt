/*
 * Builds a WebSessionProvider from the web session config and session manager of a PayDiContainer
 * for caseIndex 0; for any other index, it returns the name TextView found in a
 * PurchaseCreationViewHolder's item view, or null if that ID is absent.
 */
package ru.rustore.sdk.pay.internal.di

import android.widget.TextView

internal class WebSessionFactory(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> ru.rustore.sdk.pay.internal.network.session.web.WebSessionProvider(
                (source as PayDiContainer).webSessionConfig.value as ru.rustore.sdk.pay.internal.network.session.web.WebSessionConfig,
                (source as PayDiContainer).sessionManager.value as ru.rustore.sdk.pay.internal.network.session.SessionManager
            )

            else -> (source as ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationViewHolder).itemView.findViewById<TextView>(
                ru.rustore.sdk.pay.R.id.payment_detailed_name
            )
        }
    }
}
