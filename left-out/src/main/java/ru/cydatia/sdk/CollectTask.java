/*
 * Callable that asks one info provider for either its fingerprint data or its tracking data,
 * depending on the requested type, so that providers can be run in an executor. The provider is
 * taken from the value of a map entry.
 */
package ru.cydatia.sdk;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class CollectTask implements Callable {
    @Override
    public final Object call() throws JSONException {
        final Map.Entry pair = this.entry;
        // The value must be a BaseInfoProvider, or the cast throws ClassCastException.
        final BaseInfoProvider infoProvider = (BaseInfoProvider) pair.getValue();
        if (type == TrackingType.FINGERPRINT) {
            final Object fingerprintData = infoProvider.getFingerprintData();
            return fingerprintData;
        } else if (type == TrackingType.TRACKING) {
            return infoProvider.getTrackingData();
        } else {
            // Any other type, including null, yields null, so callers must allow null results.
            return null;
        }
    }

    public final Map.Entry entry;
    public final TrackingType type;

    public CollectTask(Map.Entry entry, TrackingType type) {
        this.entry = entry;
        this.type = type;
    }
}
