/*
 * Supplies a cached thread pool whose threads come from a named factory that uses one shared
 * counter.
 */
package ru.ok.tracer.lite.utils

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

internal class ExecutorProvider {

    private val counter = AtomicInteger()

    val executor: Executor = Executors.newCachedThreadPool(
        NamedThreadFactory(counter)
    )

}
