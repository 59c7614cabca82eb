// Stand-in for RuStore pay's obfuscated purchase-result analytics (presentation.analytics.u): events go nowhere.
package ru.rustore.sdk.pay.internal.presentation.analytics;

public final class u {
    public void c(c type, Object first, Object second) {
    }
}
