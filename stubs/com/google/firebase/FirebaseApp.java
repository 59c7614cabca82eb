// Stand-in for Firebase's FirebaseApp: one default app, as the google-services setup gives a real build.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {}

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.singletonList(DEFAULT);
    }
}
