// Stand-in for RuStore pay's obfuscated navigation callback (presentation.navigation.c).
package ru.rustore.sdk.pay.internal.presentation.navigation;

public final class c {
    public c(b navigator, Object screen) {
    }
}
