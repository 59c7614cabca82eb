/*
 * Holds a single MetricsClient, set once by the constructor and never reassigned.
 */
package ru.rustore.sdk.metrics;

import ru.rustore.sdk.metrics.internal.MetricsClient;

public final class MetricsHolder {

    public final MetricsClient state;

    public MetricsHolder(MetricsClient metricsClient) {
        this.state = metricsClient;
    }
}
