// Stand-in for RuStore pay's obfuscated router (presentation.navigation.router.f): a is its navigator.
package ru.rustore.sdk.pay.internal.presentation.navigation.router;

public final class f {
    public ru.rustore.sdk.pay.internal.presentation.navigation.b a;
}
