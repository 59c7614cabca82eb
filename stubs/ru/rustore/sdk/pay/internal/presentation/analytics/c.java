// Stand-in for RuStore pay's obfuscated purchase-type analytics value (presentation.analytics.c).
package ru.rustore.sdk.pay.internal.presentation.analytics;

public enum c {
    APPLICATION("application"),
    SUBSCRIPTION("subscription");

    public final String b;

    c(String b) {
        this.b = b;
    }
}
