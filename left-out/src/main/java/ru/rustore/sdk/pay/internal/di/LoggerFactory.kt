/*
 * Builds a Logger on each call by passing the container's tracer to d and wrapping the result.
 */
package ru.rustore.sdk.pay.internal.di

import ru.ok.tracer.lite.crash.report.d
import ru.rustore.sdk.pay.internal.logging.Logger

class LoggerFactory(
    private val container: PayDependencies
) : () -> Any {
    override fun invoke(): Any =
        Logger(d(container.tracer.value))
}
