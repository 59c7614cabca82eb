/*
 * Wraps a MetricsConfigHolder in a final field that is set once at construction.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsDelegate {

    public final MetricsConfigHolder delegate;

    public MetricsDelegate(MetricsConfigHolder metricsConfigHolder) {
        this.delegate = metricsConfigHolder;
    }
}
