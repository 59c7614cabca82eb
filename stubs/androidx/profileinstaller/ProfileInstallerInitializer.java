// Stand-in for the profile installer's start step: there is no ahead-of-time profile to install.
package androidx.profileinstaller;

import android.content.Context;

public final class ProfileInstallerInitializer {
    public static void b(Context context) {
    }
}
