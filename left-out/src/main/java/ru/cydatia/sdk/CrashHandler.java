/*
 * Uncaught-exception handler that passes each uncaught throwable to ErrorLogger under the tag
 * UncaughtException.
 */
package ru.cydatia.sdk;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        ErrorLogger.logThrowable("UncaughtException", e);
    }
}
