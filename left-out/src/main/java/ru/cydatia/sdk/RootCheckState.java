/*
 * Static state shared by root checking: the last result, a single-thread executor built with
 * RootCheckThreadFactory so submitted checks run one at a time, the future of a pending check, and
 * a stop flag.
 */
package ru.cydatia.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;

public final class RootCheckState {
    /**
     * volatile so that a result written on the executor thread is visible to readers on other
     * threads.
     */
    public static volatile Result lastResult;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new RootCheckThreadFactory());
    public static Future<?> pendingTask;

    public static volatile boolean stopped = false;

    public static final class Result {
        public final boolean flag;
        public final JSONArray array;
        public final boolean valid;


        /**
         * The parameter order (array, flag, valid) differs from the field order.
         */
        public Result(JSONArray array, boolean flag, boolean valid) {
            this.flag = flag;
            this.array = array;
            this.valid = valid;
        }
    }
}
