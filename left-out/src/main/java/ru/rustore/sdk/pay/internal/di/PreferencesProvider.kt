/*
 * Produces one of three objects by kind: the SharedPreferences file named PublicCertificatePrefs
 * (0), a PaymentTypeAnalytics (1), or, for any other kind, a BankDataSource.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.bank.data.BankDataSource
import ru.rustore.sdk.pay.internal.network.connection.ConnectionChecker
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSink
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentTypeAnalytics

internal class PreferencesProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Mode 0 is Context.MODE_PRIVATE, so only apps sharing this app's user id can access the
        // file.
        0 -> container.context.getSharedPreferences("PublicCertificatePrefs", 0)
        1 -> PaymentTypeAnalytics(
            container.analyticsSink.value as AnalyticsSink,
            container.analyticsSender.value as AnalyticsSender
        )
        else -> BankDataSource(
            container.connectionChecker.value as ConnectionChecker
        )
    }
}
