/*
 * Depending on ownIds, builds an AnalyticsParamsProvider from a PayDependencies container, passes
 * the container's context to ru.ok.tracer.lite.c, or turns a Throwable into an HTTP failure
 * message.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsParamsProvider

class HttpErrorMessageFactory(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        // Codes other than 0 and 1 expect a Throwable; an IOException with message timeout yields
        // "Http request was failed with: java.io.IOException: timeout".
        return when (ownIds) {
            0 -> with(source as PayDependencies) {
                AnalyticsParamsProvider(
                    this.sandboxModeUseCase.value,
                    this.appVersionRepository.value,
                    this.sdkInfoRepository.value,
                    this.operationIdRepository.value,
                    this.analyticsSender.value,
                    this.userRepository.value,
                    this.context
                )
            }
            1 -> (source as PayDependencies).context.let {
                ru.ok.tracer.lite.c(it)
            }
            else -> "Http request was failed with: ${source as Throwable}"
        }
    }
}
