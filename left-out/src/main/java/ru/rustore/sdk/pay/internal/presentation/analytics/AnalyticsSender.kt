/*
 * Sends one analytics event with its parameters by one of two routes, chosen on each call by
 * checking two package names. Either route yields a single, which is then run with callbacks that
 * discard both the error and the result. As a result, send reports no outcome to its caller.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.pay.internal.utils.AppInfo

internal class AnalyticsSender(
    private val appInfo: AppInfo,
    private val metricsClient: ru.rustore.sdk.metrics.a,
    val context: Context,
) {

    val analytics = ru.rustore.sdk.analytics.c.a

    /**
     * The package checks use appInfo.context, not the context field, and stop at the first name
     * found.
     */
    fun send(eventName: String, parameters: kotlin.collections.builders.d) {
        val appContext = appInfo.context
        // Without the RuStore app installed the event goes straight to the metrics client
        val sendAnalytics = if (
            ru.rustore.sdk.core.util.b.a(appContext, "ru.vk.store.qa") ||
            ru.rustore.sdk.core.util.b.a(appContext, "ru.vk.store")
        ) {
            // SendEventFunction receives this sender together with the unchanged event name and
            // parameters.
            val sendEvent = SendEventFunction(this, eventName, parameters)
            ru.rustore.sdk.reactive.single.p(sendEvent)
        } else {
            // The record is stamped with System.currentTimeMillis() at the moment send runs.
            val databaseBackend = ru.rustore.sdk.metrics.b(
                eventName,
                System.currentTimeMillis(),
                parameters,
            )
            val metricsSender = metricsClient.a
            com.google.common.math.e.c(
                ru.rustore.sdk.reactive.single.p(
                    ru.rustore.sdk.metrics.internal.p(metricsSender, databaseBackend)
                ),
                metricsSender.d
            )
        }

        // IgnoreErrorFunction and EmptyUnitFunction are both no-ops, so neither a failure nor the
        // Unit result leads to any further action here.
        kotlin.time.e.h(
            com.android.installreferrer.commons.a.h(
                com.google.common.math.e.c(sendAnalytics, ru.rustore.sdk.reactive.core.d.a()),
                IgnoreErrorFunction
            ),
            EmptyUnitFunction
        )
    }
}
