/*
 * Counts every reported error and hands the message and exception to SdkManager.postToMain.
 * logError always writes to logcat as well; logThrowable writes to logcat only when DEBUG_LOG is
 * "enabled".
 */
package ru.cydatia.sdk

import android.util.Log

internal object ErrorLogger {
    @JvmStatic
    fun logError(message: String, throwable: Exception) {
        ErrorCounters.instance.errorCount++
        Log.e("Cybertonica", message, throwable)

        var state = SdkManager.instance
        var runnable = androidx.fragment.app.strictmode.a(7, message, throwable)
        state.postToMain(runnable)
    }

    @JvmStatic
    fun logThrowable(message: String, throwable: Throwable) {
        ErrorCounters.instance.errorCount++

        val debugLog = SdkConfig.configuration[ConfigurationKey.DEBUG_LOG]
        // With debug logging on, the error goes to logcat and the return skips the postToMain
        // step.
        if (debugLog?.value == "enabled") {
            Log.e("Cybertonica", message, throwable)
            return
        }

        var state = SdkManager.instance
        var runnable = androidx.fragment.app.strictmode.a(7, message, throwable)
        state.postToMain(runnable)
    }
}
