/*
 * Collects what reporting uses: a MetricsStorage held in the field named metricsConfig, a JSON
 * encoder, a value holder and a logger, each assigned once.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsReporter {

    public final MetricsStorage metricsConfig;

    public final com.google.firebase.encoders.json.d jsonEncoder;

    public final MetricsValueHolder valueHolder;

    public final MetricsLogger logger;

    public MetricsReporter(MetricsStorage metricsStorage, com.google.firebase.encoders.json.d jsonEncoder, MetricsValueHolder metricsValueHolder, MetricsLogger logger) {
        this.metricsConfig = metricsStorage;
        this.jsonEncoder = jsonEncoder;
        this.valueHolder = metricsValueHolder;
        this.logger = logger;
    }
}
