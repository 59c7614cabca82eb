/*
 * Root check that reports detection when RootDetector finds a binary named busybox.
 */
package ru.cydatia.sdk;

import android.content.Context;

public final class BusyboxRootCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        return RootDetector.isBinaryPresent("busybox");
    }
}
