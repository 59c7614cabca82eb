/*
 * Bundles the metrics event storage with a sizer and a converter; all three are final fields fixed
 * at construction.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsModule {

    public final MetricsEventStorage storage;

    public final com.google.common.math.e sizer;

    public final com.google.common.primitives.b converter;

    public MetricsModule(MetricsEventStorage metricsEventStorage, com.google.common.math.e sizer, com.google.common.primitives.b converter, MetricsConfig.Builder builder) {
        this.storage = metricsEventStorage;
        this.sizer = sizer;
        this.converter = converter;
    }
}
