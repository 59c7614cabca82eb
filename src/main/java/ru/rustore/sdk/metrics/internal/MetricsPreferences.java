/*
 * Opens the shared preferences file named metrics_sdk_sp once, at construction, in private mode
 * (mode 0).
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class MetricsPreferences {

    public final SharedPreferences preferences;

    public MetricsPreferences(Context context) {
        this.preferences = context.getSharedPreferences("metrics_sdk_sp", 0);
    }
}
