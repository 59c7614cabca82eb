/*
 * Empty final class with no fields or methods; it only names a type.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsPlaceholder {
}
