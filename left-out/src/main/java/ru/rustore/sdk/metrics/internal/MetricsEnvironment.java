/*
 * Pairs an Android Context with a MetricsDelegate for settings; both fields are final and set once
 * by the constructor.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class MetricsEnvironment {

    public final Context context;

    public final MetricsDelegate settings;

    public MetricsEnvironment(Context context, MetricsDelegate metricsDelegate) {
        this.context = context;
        this.settings = metricsDelegate;
    }
}
