/*
 * Root check that reports detection when the build tags contain test-keys. Null tags count as not
 * detected.
 */
package ru.cydatia.sdk;

import android.content.Context;
import android.os.Build;

public final class TestKeysRootCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        String tag = Build.TAGS;
        return tag != null && tag.contains("test-keys");
    }
}
