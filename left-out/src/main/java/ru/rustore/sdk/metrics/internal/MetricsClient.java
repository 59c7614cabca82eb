/*
 * Groups a metrics client's collaborators (sender, adapter, environment, store and config
 * builder), all fixed at construction, with one mutable started flag.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsClient {

    public final MetricsSender sender;

    public final com.unity3d.scar.adapter.v2300.scarads.b adapter;

    public final MetricsEnvironment context;

    public final MetricsStore store;

    public final MetricsConfig.Builder factory;

    /**
     * The constructor does not set this flag, so it starts false, and nothing in this class
     * changes it.
     */
    public boolean started;

    public MetricsClient(MetricsSender sender, com.unity3d.scar.adapter.v2300.scarads.b adapter, MetricsEnvironment metricsEnvironment, MetricsStore store, MetricsConfig.Builder factory) {
        this.sender = sender;
        this.adapter = adapter;
        this.context = metricsEnvironment;
        this.store = store;
        this.factory = factory;
    }
}
