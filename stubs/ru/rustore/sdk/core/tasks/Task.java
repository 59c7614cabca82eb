// Stand-in for RuStore core's Task: an already finished task whose listeners run on the main looper.
package ru.rustore.sdk.core.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final T result;
    private final Throwable error;

    private Task(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    /** Stand-in factory: a task that succeeded with result. */
    public static <T> Task<T> completed(T result) {
        return new Task<>(result, null);
    }

    /** Stand-in factory: a task that failed with error. */
    public static <T> Task<T> failed(Throwable error) {
        return new Task<>(null, error);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
        }
        return this;
    }
}
