// Stand-in for Google Play services Tasks: a result that completes once; listeners run on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {}

    final void finish(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) {
            mainHandler.post(r);
        }
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!complete) {
                waiting.add(r);
                return;
            }
        }
        mainHandler.post(r);
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task throws IllegalStateException wrapping the error here, whereas Play
            // services throws RuntimeExecutionException.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (complete && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored here and in the other Activity overloads, so listeners stay
        // registered after it stops, unlike Play services, which removes them at onStop.
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenDone(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenDone(() -> {
            if (!isSuccessful()) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }
}
