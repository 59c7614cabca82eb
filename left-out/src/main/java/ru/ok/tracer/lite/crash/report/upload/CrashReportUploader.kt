/*
 * Builds the crash report command queue from the given limits under the fixed name CRASH_REPORT,
 * and keeps the tracer's pay config alongside it.
 */
package ru.ok.tracer.lite.crash.report.upload

import ru.ok.tracer.base.commands.CommandQueue
import ru.ok.tracer.base.commands.CommandQueueConfig
import ru.ok.tracer.lite.Tracer
import ru.ok.tracer.lite.limits.TracerLimits
import ru.ok.tracer.lite.upload.RuStorePayConfig

internal class CrashReportUploader(private val tracer: Tracer, limits: TracerLimits) {

    internal val commands: CommandQueue
    private val uploadConfig: RuStorePayConfig = tracer.payConfig

    init {
        // The config fields are set inside also before the queue is constructed, so the queue only
        // ever sees the finished configuration.
        commands = CommandQueue(
            CommandQueueConfig().also {
                it.limits = limits
                it.name = "CRASH_REPORT"
            }
        )
    }
}
