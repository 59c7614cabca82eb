// Stand-in for RuStore core's tasks.OnSuccessListener.
package ru.rustore.sdk.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
