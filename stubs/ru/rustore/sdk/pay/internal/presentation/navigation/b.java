// Stand-in for RuStore pay's obfuscated screen navigator (presentation.navigation.b): navigation goes nowhere.
package ru.rustore.sdk.pay.internal.presentation.navigation;

public final class b {
    public void b(Object screen, Object callback) {
    }
}
