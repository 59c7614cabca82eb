/*
 * Runnable that stores the Firebase Analytics instance in MainActivity.mFirebaseAnalytics, but
 * only when a FirebaseApp is already initialized for that context. Otherwise the field is left as
 * it was.
 */
package police.speed.gps.antiradar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseInitTask implements Runnable {

    public final MainActivity activity;

    public FirebaseInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity a = activity;
        if (FirebaseApp.getApps(a).isEmpty()) {
            return;
        }
        a.mFirebaseAnalytics = FirebaseAnalytics.getInstance(a);
    }
}
