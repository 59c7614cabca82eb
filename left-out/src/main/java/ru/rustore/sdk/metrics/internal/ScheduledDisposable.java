/*
 * Wraps a scheduled future so it can be disposed at most once; disposing cancels the future
 * without interrupting a run in progress.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.rustore.sdk.reactive.core.Disposable;

public final class ScheduledDisposable implements Disposable {

    public final ScheduledFuture<?> future;

    public final AtomicBoolean disposed = new AtomicBoolean();

    public ScheduledDisposable(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call, across threads, reach cancel; every
        // later call does nothing.
        if (this.disposed.compareAndSet(false, true)) {
            this.future.cancel(false);
        }
    }
}
