// Stand-in for RuStore core's tasks.OnFailureListener.
package ru.rustore.sdk.core.tasks;

public interface OnFailureListener {
    void onFailure(Throwable throwable);
}
