/*
 * Holds metrics preferences and a supplier, plus one static lock object that every instance shares
 * for synchronizing on.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsStorage {

    public static final Object lock = new Object();

    public final MetricsPreferences preferences;

    public final com.google.common.base.Supplier supplier;

    public MetricsStorage(MetricsPreferences preferences, com.google.common.base.Supplier supplier) {
        this.preferences = preferences;
        this.supplier = supplier;
    }
}
