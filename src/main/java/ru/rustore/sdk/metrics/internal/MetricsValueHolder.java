/*
 * Keeps one arbitrary object in a final field set at construction.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsValueHolder {

    public final Object value;

    public MetricsValueHolder(Object value) {
        this.value = value;
    }
}
