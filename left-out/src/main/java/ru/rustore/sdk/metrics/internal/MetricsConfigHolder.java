/*
 * Keeps one MetricsConfigSource, assigned once in the constructor and exposed as a final field.
 */
package ru.rustore.sdk.metrics.internal;

import police.speed.gps.antiradar.MetricsConfigSource;

public final class MetricsConfigHolder {

    public final MetricsConfigSource config;

    public MetricsConfigHolder(MetricsConfigSource config) {
        this.config = config;
    }
}
