// Stand-in for the state/event holders of RuStore pay's obfuscated view models: c is the current value, b(x) sets it.
package ru.rustore.sdk.pay.internal.presentation.viewmodel;

public final class UiStateHolder<T> {
    public T c;

    public void b(T value) {
        c = value;
    }
}
