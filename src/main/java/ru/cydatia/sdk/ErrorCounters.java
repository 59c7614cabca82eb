/*
 * Process-wide counters initialised to zero in a static block. errorCount is sent as _errorCounter
 * and fpFailCount as fp_count_fail.
 */
package ru.cydatia.sdk;

public final class ErrorCounters {
    public static final ErrorCounters instance;
    public int errorCount;
    public int fpFailCount;

    static {
        ErrorCounters counters = new ErrorCounters();
        counters.errorCount = 0;
        counters.fpFailCount = 0;
        instance = counters;
    }
}
