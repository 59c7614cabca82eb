/*
 * Root check that reports detection when RootDetector finds a binary named su.
 */
package ru.cydatia.sdk;

import android.content.Context;

public final class SuRootCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        return RootDetector.isBinaryPresent("su");
    }
}
