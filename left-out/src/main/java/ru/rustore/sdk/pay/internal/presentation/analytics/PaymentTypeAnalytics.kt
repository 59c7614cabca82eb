/*
 * Keeps an AnalyticsSink and an AnalyticsSender privately and declares no members using them.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal class PaymentTypeAnalytics(
    private val generalAnalyticsParametersFactory: AnalyticsSink,
    private val analyticsSender: AnalyticsSender,
)
